// Stands in for android.support.v8.renderscript.RenderScript (support RenderScript, not served): a
// plain-Java context for the Allocation and ScriptIntrinsicBlur stand-ins. Only the members the
// app calls.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

	private RenderScript() {
	}

	public static RenderScript create(Context context) {
		return new RenderScript();
	}

	public void destroy() {
	}
}
