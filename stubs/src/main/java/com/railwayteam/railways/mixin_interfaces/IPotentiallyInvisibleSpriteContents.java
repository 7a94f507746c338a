// Stand-in for Steam 'n' Rails' IPotentiallyInvisibleSpriteContents: a sprite whose frame can be re-uploaded
// visible or invisible.
package com.railwayteam.railways.mixin_interfaces;

public interface IPotentiallyInvisibleSpriteContents {
    void railways$uploadFrame(boolean visible);
}
