// Stand-in for jv.object.PsUpdateIf of the viewer library, which cannot be had.
package jv.object;

/** Receiver of update events. */
public interface PsUpdateIf {
	boolean update(Object event);
}
