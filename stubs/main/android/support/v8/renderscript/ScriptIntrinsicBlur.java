// Stands in for android.support.v8.renderscript.ScriptIntrinsicBlur (support RenderScript, not
// served): it takes the input and radius, and forEach hands the input pixels on to the output
// unblurred. Only the members the app calls.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {

	private Allocation input;
	private float radius;

	private ScriptIntrinsicBlur() {
	}

	public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
		return new ScriptIntrinsicBlur();
	}

	public void setInput(Allocation input) {
		this.input = input;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void forEach(Allocation output) {
		if (input != output) {
			System.arraycopy(input.pixels, 0, output.pixels, 0, Math.min(input.pixels.length, output.pixels.length));
		}
	}
}
