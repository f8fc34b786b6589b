/*
 * Stand-in for the R class that the Android build generates for the recyclerview-v7 AAR (its classes.jar holds
 * none). Values from the AAR's R.txt, only the members RecyclerView reads; no app layout sets these attributes.
 */
package android.support.v7.recyclerview;

public final class R {
    public static final class dimen {
        public static final int fastscroll_default_thickness = 0x7f080008;
        public static final int fastscroll_margin = 0x7f080009;
        public static final int fastscroll_minimum_range = 0x7f08000a;
    }

    public static final class styleable {
        public static final int[] RecyclerView = { 0x10100f1, 0x10100c4, 0x7f040003, 0x7f040004, 0x7f040005,
                0x7f040006, 0x7f040007, 0x7f040013, 0x7f04001a, 0x7f04001b, 0x7f04001c };
        public static final int RecyclerView_android_descendantFocusability = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
    }
}
