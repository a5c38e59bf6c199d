// Stands in for the Bukkit API so the plug-in builds and runs here; it is not shipped.
package org.bukkit.util;

/**
 * This stub does not override equals, so two vectors are equal only if they are the same object;
 * Bukkit compares the components within a small tolerance.
 */
public class Vector implements Cloneable {
    protected double x;
    protected double y;
    protected double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Vector setX(double x) {
        this.x = x;
        return this;
    }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public Vector setZ(double z) {
        this.z = z;
        return this;
    }

    /** Multiplies component by component. */
    public Vector multiply(Vector other) {
        x *= other.x;
        y *= other.y;
        z *= other.z;
        return this;
    }

    public Vector multiply(int m) {
        return multiply((double) m);
    }

    public Vector multiply(float m) {
        return multiply((double) m);
    }

    public Vector multiply(double m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }

    public Vector rotateAroundX(double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double ny = cos * y - sin * z;
        z = sin * y + cos * z;
        y = ny;
        return this;
    }

    public Vector rotateAroundY(double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double nx = cos * x + sin * z;
        z = -sin * x + cos * z;
        x = nx;
        return this;
    }

    public Vector rotateAroundZ(double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double nx = cos * x - sin * y;
        y = sin * x + cos * y;
        x = nx;
        return this;
    }

    /** Rotates about the axis through the origin, by Rodrigues' formula on the normalised axis. */
    public Vector rotateAroundAxis(Vector axis, double angle) {
        double length = Math.sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z);
        double kx = axis.x / length;
        double ky = axis.y / length;
        double kz = axis.z / length;
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double dot = kx * x + ky * y + kz * z;
        double nx = x * cos + (ky * z - kz * y) * sin + kx * dot * (1 - cos);
        double ny = y * cos + (kz * x - kx * z) * sin + ky * dot * (1 - cos);
        double nz = z * cos + (kx * y - ky * x) * sin + kz * dot * (1 - cos);
        x = nx;
        y = ny;
        z = nz;
        return this;
    }

    /**
     * Always returns a plain Vector, so a subclass loses its type; Bukkit's clone keeps the
     * runtime class.
     */
    @Override
    public Vector clone() {
        return new Vector(x, y, z);
    }
}
