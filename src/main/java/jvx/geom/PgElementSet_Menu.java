/*
 * Builds and dispatches the extra method menu for an element-set geometry, adding curvature,
 * modeling, explode and harmonic entries on top of the point-set menu it extends. The init method
 * keeps the parent as the element set that every later action works on, so it must run before
 * applyMethod. applyMethod lets the superclass handle a name first, then looks the name up in the
 * localized label table and runs the matching tool on that geometry. The tool is either a direct
 * computation or a dialog that takes over from there.
 */
package jvx.geom;

import java.awt.Dialog;

import jv.geom.PgElementSet;
import jv.object.PsConfig;
import jv.object.PsDebug;
import jv.object.PsObject;
import jv.object.PsViewerIf;
import jv.objectGui.PsMethodMenu;
import jv.vecmath.PiVector;
import jv.viewer.PvViewer;

import jvx.thirdParty.acmeGui.ButtonDialog;
import jvx.thirdParty.acmeGui.ErrorBox;
import jvx.thirdParty.acmeGui.YesNoBox;

public class PgElementSet_Menu extends PgPointSet_Menu
{
	/**
	 * Element set all menu actions operate on; set in init from the parent and null until then.
	 */
	protected PgElementSet m_elementSet;

	/**
	 * Each constant is the index of its label in m_elementSetMethod, so constants and array order
	 * must change together or menu clicks will run the wrong case.
	 */
	public static final int	MTHD_COLOR_FROM_GAUSS_CURVATURE=0,
							MTHD_MEAN_CURVATURE_NORMALS=1,
							MTHD_PRINCIPAL_CURVATURE=2,
							MTHD_PRINCIPAL_CURVATURE_AREA=3,
							MTHD_PRINCIPAL_CURVATURE_ANGLE=4,
							MTHD_NON_CONFORMING=5,
							MTHD_CONFORMING=6,
							MTHD_CONFORMING_TO_FULL=7,
							MTHD_NON_CONFORMING_TO_FULL=8,
							MTHD_NON_CONFORMING_TO_QUARTER=9,
							MTHD_MODELING=10,
							MTHD_CELLOPERATOR=11,
							MTHD_MINESWEEPER=12,
							MTHD_RIVARA_BISECTION=13,
							MTHD_SIMPLIFY=14,
							MTHD_CLIP=15,
							MTHD_REMOVE_DEGENERATE_ELEMENTS=16,
							MTHD_REMOVE_UNUSED_VERTICES=17,
							MTHD_IDENTIFY_CLOSE_VERTICES=18,
							MTHD_IDENTIFY_EQUAL_VERTICES=19,
							MTHD_ORIENTATE=20,
							MTHD_VECTOR_FIELD_VIS=21,
							MTHD_MODEL_VECTOR_FIELD=22,
							MTHD_SHORTEST_GEODESIC=23,
							MTHD_HODGE_SPLIT=24,
							MTHD_EXPLODE_POLYTOPE=25,
							MTHD_EXPLODE_ELEMENTSET=26;

	/**
	 * Labels are looked up through PsConfig once, when the class loads; applyMethod matches the
	 * clicked string against these exact texts.
	 */
	public	static final String[] 
		m_elementSetMethod = {			// definition and order of menu entries
							PsConfig.getMessage("MTHD_COLOR_FROM_GAUSS_CURVATURE"),
							PsConfig.getMessage("MTHD_MEAN_CURVATURE_NORMALS"),
							PsConfig.getMessage("MTHD_PRINCIPAL_CURVATURE"),
							PsConfig.getMessage("MTHD_PRINCIPAL_CURVATURE_AREA"),
							PsConfig.getMessage("MTHD_PRINCIPAL_CURVATURE_ANGLE"),
							PsConfig.getMessage("MTHD_NON_CONFORMING"),
							PsConfig.getMessage("MTHD_CONFORMING"),
							PsConfig.getMessage("MTHD_CONFORMING_TO_FULL"),
							PsConfig.getMessage("MTHD_NON_CONFORMING_TO_FULL"),
							PsConfig.getMessage("MTHD_NON_CONFORMING_TO_QUARTER"),
							PsConfig.getMessage("MTHD_MODELING"),
							PsConfig.getMessage("MTHD_CELLOPERATOR"),
							PsConfig.getMessage("MTHD_MINESWEEPER"),
							PsConfig.getMessage("MTHD_RIVARA_BISECTION"),
							PsConfig.getMessage("MTHD_SIMPLIFY"),
							PsConfig.getMessage("MTHD_CLIP"),
							PsConfig.getMessage("MTHD_REMOVE_DEGENERATE_ELEMENTS"),
							PsConfig.getMessage("MTHD_REMOVE_UNUSED_VERTICES"),
							PsConfig.getMessage("MTHD_IDENTIFY_CLOSE_VERTICES"),
							PsConfig.getMessage("MTHD_IDENTIFY_EQUAL_VERTICES"),
							PsConfig.getMessage("MTHD_ORIENTATE"),
							PsConfig.getMessage("MTHD_VECTOR_FIELD_VIS"),
							PsConfig.getMessage("MTHD_MODEL_VECTOR_FIELD"),
							PsConfig.getMessage("MTHD_SHORTEST_GEODESIC"),
							PsConfig.getMessage("MTHD_HODGE_SPLIT"),
							PsConfig.getMessage("EXPLODE_POLYTOPE"),
							PsConfig.getMessage("EXPLODE_ELEMENTSET")};
	
	/**
	* Apply method with given method name.
	*/
	public boolean applyMethod(String methodName)  {
		// Parent menu gets the first chance, so a label it recognizes never reaches the switch
		// below.
		if (super.applyMethod(methodName))
			return true;
		// A return of -1 means the name is in neither table, and false tells the caller the name
		// went unhandled.
		switch (PsMethodMenu.getIndexOfMethod(m_elementSetMethod, methodName)) {
			case -1:
				return false;

			case MTHD_COLOR_FROM_GAUSS_CURVATURE:
				// After the computation, element and vertex colors are both switched on so the
				// result appears without further clicks.
				PwCurvature.makeColorFromGaussCurvature(m_elementSet);
				// Also make colors visible.
				m_elementSet.showElementColors(true);
				m_elementSet.showVertexColors(true);
				break;
				
			case MTHD_MEAN_CURVATURE_NORMALS:
				PwCurvature.getMeanCurvature(m_elementSet);
				// Vertex normals are shown, and boundary normals are reset after the mean
				// curvature call.
				m_elementSet.showVertexNormals(true);
				m_elementSet.resetBoundaryNormals();
				break;

			case MTHD_PRINCIPAL_CURVATURE:
				PwCurvature.getPrincipalCurvature(m_elementSet);
				break;

			case MTHD_PRINCIPAL_CURVATURE_AREA:
				PwCurvature.getPrincipalCurvatureArea(m_elementSet);
				break;

			case MTHD_PRINCIPAL_CURVATURE_ANGLE:
				PwCurvature.getPrincipalCurvatureAngle(m_elementSet);
				break;
				
			case MTHD_NON_CONFORMING:
				PnConjugate.makeNonConforming(m_elementSet);
				break;
				
			case MTHD_CONFORMING:
				PnConjugate.makeConforming(m_elementSet);
				break;

			case MTHD_CONFORMING_TO_FULL:
				PnConjugate.makeConformingToFull(m_elementSet);
				break;

			case MTHD_NON_CONFORMING_TO_FULL:
				PnConjugate.makeConforming(m_elementSet);
				break;

			case MTHD_NON_CONFORMING_TO_QUARTER:
				PnConjugate.makeConforming(m_elementSet);
				break;
				
			case MTHD_MODELING:
				PwModel.getDialog(m_elementSet);
				break;
			
			case MTHD_CELLOPERATOR:
				// This operator is constructed directly and its dialog is cast to AWT Dialog and
				// shown, unlike the neighbouring cases that call a static getDialog.
				PnCellOperator pnCellOperator = new PnCellOperator(m_elementSet);
				((Dialog)pnCellOperator.getDialog()).show();
				break;
			
			case MTHD_MINESWEEPER:
				PnMinesweeper.getDialog(m_elementSet);
				break;
			
			case MTHD_SIMPLIFY:
				PwSimplify.getDialog(m_elementSet);
				break;
				
			case MTHD_RIVARA_BISECTION:
				// Collect the elements carrying tag 1, i.e. marked for refinement.
				PiVector[] el = m_elementSet.getElements();
				// Two passes over the elements: first count those tagged 1, then fill an array of
				// exactly that size with their indices. For example, with 6 elements and tags on 2
				// and 5, size is 2 and elements becomes {2, 5}.
				int numEl = m_elementSet.getNumElements();
				int size = 0;
				for (int i = 0; i < numEl; i++)
				if (el[i].hasTag(1))
					size++;
				// With nothing marked, only a warning is issued and applyMethod still returns
				// true.
				if (size == 0) {
					PsDebug.warning("no elements marked for refinement.");
					break;
				}
				int[] elements = new int[size];
				int j = 0;
				for (int i = 0; i < numEl; i++)
				if (el[i].hasTag(1))
					elements[j++] = i;
				PwRivaraBisection rb = new PwRivaraBisection();
				rb.rivaraRefinement(m_elementSet, elements);
				// The geometry updates itself after refinement so views reflect the new elements.
				m_elementSet.update(m_elementSet);
				break;
			
			case MTHD_CLIP:
				PwClip pwClip = new PwClip();
				pwClip.setGeometry(m_elementSet);
				// Clipping runs once on the current geometry before its dialog opens, so the
				// dialog starts from an already clipped state.
				pwClip.clip();
				PwClip_Dialog pwClipDialog = new PwClip_Dialog(pwClip);
				pwClipDialog.show();
				break;
				
			case MTHD_REMOVE_DEGENERATE_ELEMENTS:
				PwCleanMesh.removeDegenerateElements(m_elementSet);
				break;

			case MTHD_REMOVE_UNUSED_VERTICES:
				m_elementSet.removeUnusedVertices();
				break;

			case MTHD_IDENTIFY_CLOSE_VERTICES:
				PwCleanMesh.getDialog(m_elementSet);
				break;

			case MTHD_IDENTIFY_EQUAL_VERTICES:
				// A tolerance of 0 merges only vertices at identical positions; the close-vertices
				// entry instead opens a dialog.
				PwCleanMesh.identifyVertices(m_elementSet, 0.);
				break;
				
			case MTHD_ORIENTATE:
				PwCleanMesh.orientate(m_elementSet);
				break;
				
			case MTHD_VECTOR_FIELD_VIS:
				// Element dimension 3 means every element has three vertices. Any other mesh is
				// offered triangulation, and an answer other than 1 leaves without opening the
				// tool while applyMethod still returns true.
				if (m_elementSet.getDimOfElements() != 3) {
					ButtonDialog ad = new YesNoBox(PsConfig.getFrame(),
						"Cannot apply vector field visualization.", 
						"Geometry is not triangulated. Triangulate?");
					ad.show();
					if (ad.getAnswer() != 1)
						break;
					PgElementSet.triangulate(m_elementSet);
					// The update after triangulate refreshes the geometry before the tools are
					// attached to it.
					m_elementSet.update(null);
				}
				PwLIC pwLic = new PwLIC();
				PwIntegralLines pwIntLines = new PwIntegralLines();
				pwLic.setGeometry(m_elementSet);
				pwIntLines.setGeometry(m_elementSet);
				// Integral lines draw into the viewer's current display, so the viewer is assumed
				// to be a PvViewer; any other type fails this cast.
				pwIntLines.setDisplay(((PvViewer)PsConfig.getViewer()).getDisplay());
				PwVectorFieldVis_Dialog pwLicDialog = new PwVectorFieldVis_Dialog(pwLic, pwIntLines);
				pwLicDialog.setVisible(true);
				break;

			case MTHD_MODEL_VECTOR_FIELD:
				PsViewerIf viewer = PsConfig.getViewer();
				// The vector-field modeler likewise takes the display of the viewer, cast to
				// PvViewer.
				PwVectorField pwVectorField = new PwVectorField(((PvViewer)viewer).getDisplay());
				pwVectorField.setGeometry(m_elementSet);
				PwVectorField_Dialog dialog = new PwVectorField_Dialog(pwVectorField);
				dialog.setVisible(true);
				break;

			case MTHD_SHORTEST_GEODESIC:
				if (m_elementSet.getDimOfElements() != 3) {
					ButtonDialog ad = new YesNoBox(PsConfig.getFrame(), 
						"Cannot compute shortest geodesics", 
						"Geometry is not triangulated. " +
						"Triangulate?");
					ad.show();
					if (ad.getAnswer() != 1)
						break;
					PgElementSet.triangulate(m_elementSet);
					m_elementSet.update(null);
				}
				// Degeneracy is tested only after triangulation has been settled. Accepting the
				// repair merges vertices closer than 1e-10, a wider tolerance than the 0 used by
				// the equal-vertices entry.
				if (PwCleanMesh.isDegenerated(m_elementSet)) {
					ButtonDialog ad = new YesNoBox(PsConfig.getFrame(), 
						"Cannot compute shortest geodesics", 
						"Geometry is degenerated. " +
						"Remove degenerated elements/edges and close vertices?");
					ad.show();
					if (ad.getAnswer() != 1)
						break;
					PwCleanMesh.identifyVertices(m_elementSet, 1e-10);
					m_elementSet.update(null);
				}
				PwGeodesic pwShp = new PwGeodesic();
				pwShp.setDisplay(((PvViewer)PsConfig.getViewer()).getDisplay());
				pwShp.setGeometry(m_elementSet);
				PwGeodesic_Dialog shpDialog = new PwGeodesic_Dialog(pwShp);
				shpDialog.setVisible(true);
				break;
				
			case MTHD_HODGE_SPLIT:
				// At least one vector field is required; otherwise an error box is shown and
				// nothing else happens.
				if (m_elementSet.getNumVectorFields() < 1) {
					new ErrorBox(PsConfig.getFrame(), 
							"Cannot apply Hodge-Split", 
							"Geometry has no vector field.").show();
					break;
				}
				if (m_elementSet.getDimOfElements() != 3) {
					ButtonDialog ad = new YesNoBox(PsConfig.getFrame(), 
							"Cannot apply Hodge-Split", 
							"Geometry is not triangulated. Triangulate?");
					ad.show();
					if (ad.getAnswer() != 1)
						break;
					PgElementSet.triangulate(m_elementSet);
					m_elementSet.update(null);
				}
				PwHodge pwHodge = new PwHodge();
				// Only the first vector field, index 0, is passed to the Hodge tool.
				pwHodge.setVectorField(m_elementSet, 0);
				PwHodge_Dialog pwHodgeDialog = new PwHodge_Dialog(pwHodge);
				pwHodgeDialog.setVisible(true);
				break;

			case MTHD_EXPLODE_POLYTOPE:
				PnExplodePolytope.getDialog(m_elementSet);
				break;

			case MTHD_EXPLODE_ELEMENTSET:
				PnExplodeElementSet.getDialog(m_elementSet);
				break;

			default: 
				PsDebug.warning("menu string = " + methodName + " does not match a constant");
				return false;
		}
		return true;
	}
	
	/**
	* Initialize menu items.
	* @param parent element set
	*/
	public void init(PsObject parent) {
		super.init(parent);
		// Cast fails with ClassCastException if the parent is not a PgElementSet; super.init runs
		// first so the point-set entries exist before these are added.
		m_elementSet = (PgElementSet)parent;

		String menuMthd;

		menuMthd = PsConfig.getMessage("Curvature");
		addMenu(menuMthd);
		// Entries within each submenu appear in the order of these calls, not in constant order;
		// for example, vector field modeling is listed before visualization.
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_COLOR_FROM_GAUSS_CURVATURE]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_MEAN_CURVATURE_NORMALS]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_PRINCIPAL_CURVATURE]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_PRINCIPAL_CURVATURE_AREA]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_PRINCIPAL_CURVATURE_ANGLE]);

		menuMthd = PsConfig.getMessage("Modeling");
		addMenu(menuMthd);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_MODELING]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_CELLOPERATOR]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_MINESWEEPER]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_RIVARA_BISECTION]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_SIMPLIFY]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_CLIP]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_REMOVE_DEGENERATE_ELEMENTS]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_REMOVE_UNUSED_VERTICES]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_IDENTIFY_CLOSE_VERTICES]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_IDENTIFY_EQUAL_VERTICES]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_ORIENTATE]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_MODEL_VECTOR_FIELD]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_VECTOR_FIELD_VIS]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_HODGE_SPLIT]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_SHORTEST_GEODESIC]);
		
		menuMthd = PsConfig.getMessage("MENU_EXPLODE");
		// The explode submenu is nested inside the Modeling menu rather than placed at top level.
		addMenu(PsConfig.getMessage("Modeling"), menuMthd);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_EXPLODE_POLYTOPE]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_EXPLODE_ELEMENTSET]);
		
		menuMthd = PsConfig.getMessage("Harmonic");
		addMenu(menuMthd);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_NON_CONFORMING]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_CONFORMING]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_CONFORMING_TO_FULL]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_NON_CONFORMING_TO_FULL]);
		addMenuItem(menuMthd, m_elementSetMethod[MTHD_NON_CONFORMING_TO_QUARTER]);
	}
}
