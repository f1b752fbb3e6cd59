package jvx.geom;

import jv.geom.PgBndPolygon;
import jv.geom.PgElementSet;
import jv.object.PsObject;
import jv.vecmath.PdVector;
import jv.vecmath.PiVector;
import jv.vecmath.PuMath;

//===========================================================================
/**
* This class is used to mark double vertices in triangle and quad meshes.
* It marks either double or coincident vertices depending on the tolerance 
* parameter. A tolerance of zero marks doubles only.
*/
public class PwCleanMesh	extends PsObject {

	//-----------------------------------------------------------------------
	//	Marke doppelte Eckpunkte und die Punkte, zu denen sie doppelt sind,
	//	mit tag 1 bzw. macht tag 1 fuer nicht doppelte Knoten weg.
	//-----------------------------------------------------------------------
	/** Mark the vertices of the given element set which are equal up to a tolerance.*/
	public static void markVertices (PgElementSet set, double tolerance) {
		if (set == null)
			return;
		int dim       = set.getDimOfVertices();
		int numPoints = set.getNumVertices();
	//	-- all equal points go to point with lower index
		PdVector points[] = set.getVertices();
		int []	 cur	  = new PiVector (numPoints).m_data;
		int i,c,k;
		double dist;
		boolean equal;
	//	-- every vertex starts as its own representative
		for (i = 0; i < numPoints; i++) 
			cur[i] = i;
	//	-- sets cur[i] to j, if vertex i is equal to j, else i.
		for (i = 0; i < numPoints; i++) {
			// Vertex i was already merged into a lower index, so it is not a representative.
			if (cur[i] < i)
				continue;
			for (c = i+1; c < numPoints; c++) {
				if (cur[c] < c)
					continue;
	//			-- mark if equal
				equal = true;
				for (k = 0; k < dim; k++) {
					dist = Math.abs (points[i].m_data[k] - points[c].m_data[k]);
					// Equality is tested per coordinate, which forms a box, not a Euclidean
					// distance. A tolerance of zero requires exact equality.
					if (dist > tolerance) {
						equal = false;
						break;
					}
				}
				if (equal) {
					// Only vertices within the tolerance of i itself are merged, so chains of near
					// points are not joined transitively.
					cur[c] = i;
				}
			}
		}
	//	-- mark vertex cur
		for (i = 0; i < numPoints; i++) {
			if (cur[i] == i) {
				set.clearTagVertex (i, 1);
			} else {
				// Both the duplicate and its representative get tag 1.
				set.setTagVertex (i, 1);
				set.setTagVertex (cur[i], 1);
			}
		}
	}

	public static void getDialog(PgElementSet set) {
		new PwCleanMesh_Dialog (set).show();
	}

	//=======================================================================
	//
	//	STATIC UTILITY FUNCTIONS
	//
	//=======================================================================
	//-----------------------------------------------------------------------
	//	Function decides if element set is degenerated as defined below
	//-----------------------------------------------------------------------
	/** Returns true if an element has two adjacent vertices which are equal.
	 * */
	public static boolean isDegenerated (PgElementSet set) {
		if (set == null)
			return true;
		PiVector[] elements = set.getElements();
		PdVector[] points   = set.getVertices();
		int numElements = set.getNumElements();
		int v,numv;
		PiVector el;
		int [] idat;
		for (int i = 0; i < numElements; i++) {
			el = elements[i];
		//	--if size of element is smaller than 3 return true
			numv = el.getSize();
			// A null set, an element with fewer than three vertices, or two adjacent vertices
			// closer than 1e-10 all count as degenerate. The check wraps from the last vertex to
			// the first.
			if (numv < 3)
			    return true;
		//	--test for coincidence
			idat = el.m_data;
			for (v = 0; v < numv; v++) 
				if (PdVector.dist(points[idat[v]], points[idat[(v+1)%numv]]) < 1.e-10)
					return true;
		}
	    return false;
	}

	//
	//	orientate the faces of a triangle Mesh in a consistent manner
	//
	/** Orientate all the elements of the given set, so that the normals of
	 *  neighboring elements have a consistent direction. */
	public static void orientate (PgElementSet set) {
		int numElements = set.getNumElements();
		PiVector []elData 	 = set.getElements();
		PiVector [] neighb = set.getNeighbours();
		// auxiliary variables
		int curr = 0, incr = 1, father = 0, i, j, k;
		int dimel, numNb, index;
	// auxiliary array
		boolean	[]bUsed 	= new boolean[numElements];
		for (i = 1; i < numElements; i++) 
			bUsed[i] = false;
		PiVector	orArray = new PiVector (numElements);
		// Element 0 is the seed, so every element connected to it is aligned to its orientation.
		bUsed[0]		  = true;
		PiVector el		  = null;
		PiVector nb		  = null;
		// run through all elements

		boolean stop = false;
		while (!stop) {
		// while there are some elements, go through the stack
			while (curr != incr) {
				father = orArray.m_data[curr];
				nb 	 = neighb[father];
				numNb	 = nb.getSize();
				for (i = 0; i < numNb; i ++) {
					nb = neighb[father];
					index = nb.m_data[i];
					if ((index > -1) && (!bUsed[index])) {
						el = elData[father];
					// get the edge of the father which is consistent with the new element
						dimel 		= el.getSize();
						// Neighbour i lies across the edge from vertex i+1 to vertex i+2 of the
						// father.
						int a 		= el.m_data[(i + 1) % dimel];
						int b 		= el.m_data[(i + 2) % dimel];
						PiVector ela = elData[index];
						int dimela 	= ela.getSize();
						int c			= -1;
						for (j = 0; j < dimela; j++)
							if (ela.m_data[j] == a)
								c = j;
					// code fragment that only changes the orientation 
					// of an element
						int d = ela.m_data[(c + 1) % dimela];
						// If the neighbour runs through the shared edge in the same direction as
						// the father (a then b), the two orientations clash and the neighbour is
						// flipped.
						if (d == b) {
							PiVector ncoor 		 = new PiVector (dimela);
							PiVector nnb 			 = new PiVector (dimela);
							PiVector elaneighb	 = neighb[index];
							for (j = 0; j < dimela; j ++) {
								// Reverses the element but keeps vertex 0 in place; for example,
								// (v0,v1,v2,v3) becomes (v0,v3,v2,v1).
								ncoor.m_data[j] = ela.m_data[(dimela - j) % dimela];
								// The neighbour list is permuted to match the reversed vertices,
								// so neighbour i still lies across edge (i+1, i+2) when this
								// element becomes a father; for a triangle, neighbours (n0,n1,n2)
								// become (n0,n2,n1).
								nnb.m_data[j] 	 = elaneighb.m_data[(2 * dimela - 3 - j) % dimela];
							}
							set.setElement (index, ncoor);
							elaneighb.copy (nnb);
						}
						// remember that the element was used
						bUsed[index]		= true;
				// copy the new element at the end of the array
						orArray.m_data[incr] = index;
						incr++;
					}
				} // go through all the neighbours
				curr++;
			} // is there an element in the array ?
		// did we use all the elements ?
			if (curr < numElements) {
			// find one element in the element list that was not used yet
				k = 0;
				while (bUsed[k])
					k++;
			// put this at the end of the array 
				orArray.m_data[curr] = k;
				bUsed[k]		 	   = true;
				incr++;
			} else {
				stop = true;
			}
		}
		// Normals are rebuilt because flipped elements reverse their normals.
		set.makeElementNormals();
		set.makeVertexNormals();
	}

	//-----------------------------------------------------------------------
	//	Function removes all marks
	//-----------------------------------------------------------------------
	/** Unmark all vertices.*/
	public static void removeMarks (PgElementSet set) {
		if (set == null)
			return;
		int numPoints = set.getNumVertices();
		for (int i = 0; i < numPoints; i++)
			set.clearTagVertex (i, 1);
		 
	}

	//-----------------------------------------------------------------------
	//	Function removes double vertices and returns the number of double vertices
	//-----------------------------------------------------------------------
	/** Identify all equal vertices up to a tolerance, remove them from the elements
	 * and remove corresponding unused vertices.*/
	public static int identifyVertices (PgElementSet set, double tolerance) {
		if (set == null)
			return 0;
		int dim       = set.getDimOfVertices();
		int numPoints = set.getNumVertices();
	//	1.) -- all equal points go to point with lower index
		PdVector points[] = set.getVertices();
		int []	 cur	  = new int[numPoints];
		int []    sorted= new int[numPoints];
		double []val 	  = new double[numPoints];
		int i,c,k;
		double dist;
		boolean equal;
		for (i = 0; i < numPoints; i++) {
			cur[i]  = i;
			val[i]  = points[i].getEntry(0);
		}
		PuMath.heapsort (numPoints, val, sorted);
	//	-- sets cur[i] to j, if vertex i is equal to j, else i.
		for (i = 0; i < numPoints; i++) {
			// This vertex was already mapped to an earlier vertex in sorted order, so it cannot be
			// a representative.
			if (cur[sorted[i]] != sorted[i])
				continue;
			for (c = i+1; c < numPoints; c++) {
				equal = true;
			//	-- if this vertex is far away from current, break (because sorted)
				if (points[sorted[c]].m_data[0] > points[sorted[i]].m_data[0] + tolerance ) 
					break;
			//	-- the first coordinate is already equal
				for (k = 1; k < dim; k++) {
					dist = Math.abs (points[sorted[i]].m_data[k] - points[sorted[c]].m_data[k]);
					if (dist > tolerance) {
						equal = false;
						break;
					}
				}
				if (equal) {
					cur[sorted[c]] = sorted[i];
				}
			}
		}
	//	2.) -- replace occurences of doubles in elements
		// -- elements
		int j;
		int numElements = set.getNumElements();
		PiVector []elData 	 = set.getElements();
		for (i = 0; i < numElements; i++){
			for(j = 0; j < elData[i].m_data.length; j++)
				elData[i].m_data[j] = cur[elData[i].m_data[j]];
		}
		//	-- boundaries
		PgBndPolygon[] boundaries = set.getBoundaries();
		int numVerticesOfBndCurve;
		PiVector vertexInd;
		boolean fixed;
		if (boundaries != null) {
			for (i = 0; i < boundaries.length; i++){
				vertexInd = boundaries[i].getVertexInd();
				// Tag 2 marks a boundary whose indices are -1 or out of range. Such boundaries are
				// never remapped, in this call or any later one.
				if (!boundaries[i].hasTag(2)) {
					numVerticesOfBndCurve = boundaries[i].getNumVertices();
					fixed = true;
					for (j = 0; j < numVerticesOfBndCurve; j++) {
						if (vertexInd.m_data[j] == -1 || vertexInd.m_data[j] >= numPoints) {
							boundaries[i].setTag (2);
							fixed = false;
							break;
						}
					}
				//	Only update boundary if its vertex indices are not undefined or corrupt.
					if (fixed == true) {
						for(j = 0; j < numVerticesOfBndCurve; j++)
							vertexInd.m_data[j] = cur[vertexInd.m_data[j]];
						boundaries[i].assignVertices();
					}
				}
			}
		}
	//	3.) -- remove unused vertices
		set.removeUnusedVertices();
		set.makeNeighbour();
	// 4.) Remove degenerate elements.
		removeDegenerateElements ( set );
	//	-- return number of removed vertices
		return numPoints - set.getNumVertices();
	}	

	/** Remove degenerated elements, e.g. 
	 * element with double vertex; the same vertices are connected
	 *	two times by an edge.
	 *  <br> -> an element with a repeated vertex is split into separate loops.
	 *  <br> -> remove element if less than three vertices remain.
	 * */
	public static void removeDegenerateElements ( PgElementSet set  ) {
		if (set == null)
			return;
		int numElements = set.getNumElements();
		int i, j, k;
		int numv, mem;
		PiVector el;
		boolean isDegenerate;
		boolean cleaned = false;
		for (i = 0; i < numElements; i++) {
			el = set.getElement(i);
			numv = el.getSize();
			mem  = numv;
		// 	Strip trailing vertices which coincide with the first vertex.
			while ( numv > 2 && (el.m_data[numv-1] == el.m_data[0]) )
				numv--;
			if ( numv != mem ) {
				cleaned = true;
				el.setSize ( numv );
				// Element sizes now differ, so the set's element size becomes variable (-1),
				// unless it is already 3 or -1.
				if (set.getDimOfElements()!=3 && set.getDimOfElements()!=-1) 
					set.setDimOfElements(-1);
			}
			if ( numv >= 3 ) {
				// Ensure that all elements do not have any double vertices:
				// Here the algorithm actually seeks for doubles (not only adjacent)
				// in order to cover more cases (dead spikes etc.)
				isDegenerate = false;
				for (j = 0; j < numv-1; j++) {
					for (k = j+1; k < numv; k++) {
						if (el.m_data[j] == el.m_data[k]) {
							isDegenerate = true;
							break;
						}
					}
					if (isDegenerate==true) break;
				}
				if (isDegenerate==true) {
					PiVector remLoop   = new PiVector(numv); // The vertex index catena.
					int wind     = el.m_data[0];	// Previous vertex of the catena.
					remLoop.m_data[0]  = el.m_data[0];
					int jnew     = 1;
				//	1.) Drop vertices which repeat their predecessor.
					for (j = 1; j < numv; j++) {
						if( el.m_data[j] != wind ) {
							remLoop.m_data[jnew++] = el.m_data[j];
						} else {
							cleaned = true;
							if (set.getDimOfElements()!=3 && set.getDimOfElements()!=-1) 
								set.setDimOfElements(-1);
						}
						wind = el.m_data[j];
					}
					remLoop.setSize(jnew);
				//	2.) Split the catena at a repeated vertex until no vertex repeats.
					int first = 0;
					int second;
					while (first != -1) {
						first  = -1;
						second = -1;
						for (j = 0; j < jnew-1; j++) {
							for (k = j+1; k < jnew; k++) {
								if (remLoop.m_data[j] == remLoop.m_data[k]) {
									first  = j;
									second = k;
									break;
								}
							}
							if (first != -1) break;
						}
						if (first != -1) {
							cleaned = true;
							PiVector innerLoop = new PiVector(second - first);
							// For the catena (a,b,c,a,d,e) with first=0 and second=3, the inner
							// loop is (a,b,c) and the outer loop wraps around as (a,d,e).
							PiVector outerLoop = new PiVector(jnew + first - second);
							for (j = 0; j < second - first; j++)
								innerLoop.m_data[j] = remLoop.m_data[(j + first) % jnew];
							for (j = 0; j < jnew + first - second; j++)
								outerLoop.m_data[j] = remLoop.m_data[(j + second) % jnew];
							// Keep whichever loop still has more than two vertices. A larger outer
							// loop is stored as its own element.
							if (second - first > 2) {
							//	The outer loop becomes a new element if it is large enough.
								if ((jnew + first - second) % jnew > 2) {
									// The appended element has index numElements, and the outer
									// for loop reaches it later, so it is also checked for
									// repeats.
									set.setNumElements(numElements+1);
									set.setElement( numElements, outerLoop );
									numElements++;
								}
								remLoop = innerLoop;
								jnew    = second - first;
								continue;
							}
							remLoop = outerLoop;
							jnew    = (jnew + first - second) % jnew;
						}
					}
					//	3.)
					//	If primary catena remain non-degenerate, overwrite current element with this.
					if( jnew >= 3 ){
						if( jnew < mem ){
							el.setSize(jnew);
							el.copy(remLoop);
						}
					}else{
				//		Resulting catena degenerated: mark it for removal.
						el.setTag( 2 );
					}
				} // is degenerate
			} else { 
				//	number of vertices is smaller than 3
				//	-> we mark element for removal
				el.setTag( 2 );
				cleaned = true; 
			}
		}
		// If nothing changed, the neighbour and geometry rebuild is skipped.
		if( cleaned==false ) return;
	//	Erase marked elements, make neighbours and reinitialize geometry.
		set.removeMarkedElements();
		set.assureDimOfElements();
		set.makeNeighbour();
		set.update(set);
	}
}
