// Stands in for the Bukkit API so the plug-in builds and runs here; it is not shipped.
package org.bukkit.block.data;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.Cocoa;
import org.bukkit.block.data.type.Leaves;

/** The server's block data: a material and the state set on it. */
public final class StandInBlockData implements Bisected, MultipleFacing, Cocoa, Leaves {
    /**
     * Any material takes every state here; Bukkit types data per material.
     */
    private final Material material;
    private Half half;
    private BlockFace facing;
    private final Set<BlockFace> faces = EnumSet.noneOf(BlockFace.class);
    private int distance;

    public StandInBlockData(Material material) {
        this.material = material;
    }

    @Override
    public Material getMaterial() {
        return material;
    }

    @Override
    public void setHalf(Half half) {
        this.half = half;
    }

    @Override
    public void setFace(BlockFace face, boolean has) {
        if (has) {
            faces.add(face);
        } else {
            faces.remove(face);
        }
    }

    @Override
    public void setFacing(BlockFace facing) {
        this.facing = facing;
    }

    @Override
    public void setDistance(int distance) {
        this.distance = distance;
    }
}
