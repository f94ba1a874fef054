package com.zenrivo.blackpearl;

public class MyAppGlideModule extends com.bumptech.glide.d.a_2 {

    @Override
    public boolean c() {
        return false;
    }

}
