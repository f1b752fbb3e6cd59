// Stand-in for jv.object.PsDialog of the viewer library, which cannot be had.
package jv.object;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Dialog with optional bottom buttons, listening to its parent's updates. */
public class PsDialog extends Dialog implements PsUpdateIf, ActionListener {
	protected Button m_bOk, m_bCancel, m_bReset, m_bClose;
	/** Mask bit of the last button pressed. */
	protected int m_action;

	public PsDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { dispose(); }
		});
	}
	public void init() {}
	public boolean update(Object event) { return true; }

	/** Registers this dialog as an update listener of the parent. */
	public void setParent(PsUpdateIf parent) {
		if (parent instanceof PsObject)
			((PsObject)parent).addUpdateListener(this);
	}

	/** Buttons of the mask bits: 1 Ok, 4 Cancel, 8 Reset, 16 Close. */
	public Panel getBottomButtons(int mask) {
		Panel p = new Panel();
		if ((mask & 1) != 0) m_bOk = button(p, "Ok");
		if ((mask & 4) != 0) m_bCancel = button(p, "Cancel");
		if ((mask & 8) != 0) m_bReset = button(p, "Reset");
		if ((mask & 16) != 0) m_bClose = button(p, "Close");
		return p;
	}
	private Button button(Panel p, String label) {
		Button b = new Button(label);
		b.addActionListener(this);
		p.add(b);
		return b;
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		m_action = source == m_bOk ? 1 : source == m_bCancel ? 4 : source == m_bReset ? 8 : source == m_bClose ? 16 : m_action;
		if (source == m_bOk || source == m_bCancel || source == m_bClose)
			dispose();
	}
}
