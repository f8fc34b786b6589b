/*
 * Stand-in for the R class that the Android build generates for the swipelayout 1.2.0 AAR (its classes.jar holds
 * none). Values from the AAR's R.txt, only the members SwipeLayout reads; no app layout sets these attributes.
 */
package com.daimajia.swipe;

public final class R {
    public static final class styleable {
        public static final int[] SwipeLayout = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
                0x7f010005, 0x7f010006 };
        public static final int SwipeLayout_drag_edge = 0;
        public static final int SwipeLayout_leftEdgeSwipeOffset = 1;
        public static final int SwipeLayout_rightEdgeSwipeOffset = 2;
        public static final int SwipeLayout_topEdgeSwipeOffset = 3;
        public static final int SwipeLayout_bottomEdgeSwipeOffset = 4;
        public static final int SwipeLayout_show_mode = 5;
        public static final int SwipeLayout_clickToClose = 6;
    }
}
