// Stand-in for AndroidAutoSize (me.jessyan.autosize): the per-screen size settings an activity declares.
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
