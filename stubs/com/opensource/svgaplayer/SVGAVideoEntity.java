// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a decoded animation; this build has no SVGA decoder, so none is ever made.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    SVGAVideoEntity() {}
}
