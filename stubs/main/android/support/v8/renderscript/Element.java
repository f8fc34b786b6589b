// Stands in for android.support.v8.renderscript.Element (support RenderScript, not served): the
// pixel format of an Allocation; here always 8-bit RGBA. Only the members the app calls.
package android.support.v8.renderscript;

public class Element {

	Element() {
	}
}
