package ru.norrelix.battleship;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws its region over its bounds; the size starts at the region's own size.
 */
public class SimpleActor extends Actor {
    TextureRegion region;

    public SimpleActor(TextureRegion _region) {
        region = _region;
        // The size is taken once; draw stretches the region over the bounds, so a later setSize
        // scales it.
        setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(region, getX(), getY(), getWidth(), getHeight());
    }
}
