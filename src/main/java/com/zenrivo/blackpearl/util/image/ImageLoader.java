/*
 * A single-method abstraction that takes a built ImageRequest and performs the load.
 */
package com.zenrivo.blackpearl.util.image;

//统一 伪图片加载器
public interface ImageLoader {
    void load(ImageRequest request);
}
