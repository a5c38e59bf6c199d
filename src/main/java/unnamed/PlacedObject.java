package unnamed;

/**
 * A {@link Structure} with its x and z position.
 * 
 * @see ObjectPlacer
 */
public final class PlacedObject {
	/**
	 * Never null, checked in the constructor.
	 */
	public final Structure structure;
	public final int offsetX;
	public final int offsetZ;
	
	public PlacedObject(Structure structure, int offsetX, int offsetZ) {
		if(structure == null) throw new NullPointerException();
		this.structure = structure;
		this.offsetX = offsetX;
		this.offsetZ = offsetZ;
	}
}
