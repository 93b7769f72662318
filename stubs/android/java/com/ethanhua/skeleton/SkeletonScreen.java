// Stand-in for Skeleton's SkeletonScreen (see Skeleton).
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
