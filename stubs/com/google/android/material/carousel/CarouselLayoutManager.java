// Stand-in for com.google.android.material.carousel.CarouselLayoutManager: called members only; no job reaches it.
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    public void m0() {
    }
}
