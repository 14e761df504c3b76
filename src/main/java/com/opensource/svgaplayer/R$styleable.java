/*
 * Index table for reading the SVGAImageView styled attributes by position.
 */
package com.opensource.svgaplayer;

public final class R$styleable {
/**
 * Order matters: each SVGAImageView_* constant below is an index into this array, e.g. index 4
 * (fillMode) holds 2130969173, the same value as R$attr.fillMode.
 */
public static int[] SVGAImageView = { 2130968635, 2130968646, 2130968886, 2130968887, 2130969173, 2130969526, 2130969981 };
public static int SVGAImageView_antiAlias = 0;
public static int SVGAImageView_autoPlay = 1;
public static int SVGAImageView_clearsAfterDetached = 2;
public static int SVGAImageView_clearsAfterStop = 3;
public static int SVGAImageView_fillMode = 4;
public static int SVGAImageView_loopCount = 5;
public static int SVGAImageView_source = 6;
private R$styleable() {}
}
