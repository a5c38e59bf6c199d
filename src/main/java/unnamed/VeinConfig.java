/*
 * Holds the settings for one kind of ore vein: a height band, a target size, a block count per
 * vein, the ore, and the blocks it may replace. Each setter rejects a bad value on its own.
 * isValid checks the whole set, since unset fields stay zero or null, and the populator's addVein
 * accepts only a config that passes it.
 */
package unnamed;

public final class VeinConfig
{
	int minY;
	int maxY;
	
	int veinSize;
	int minCount;
	/**
	 * Must stay above zero: a vein's length is minCount plus a random draw below countRange, and a
	 * zero bound would make that draw throw.
	 */
	int countRange;
	
	BlockType oreBlock;
	BlockType[] replaceableBlocks;
	
	public VeinConfig()
	{
	}
	
	public final void setYRange(int minimum, int maximum)
	{
		if (minimum > maximum)
			throw new IllegalArgumentException("maxY must be larger than minY");
		
		this.minY = minimum;
		this.maxY = maximum;
	}
	
	public final void setVeinSize(int veinSize)
	{
		if(veinSize <= 0)
			throw new IllegalArgumentException("must be greater than 0");
		
		this.veinSize = veinSize;
	}
	
	public final void setMinCount(int minCount)
	{
		if (minCount <= 0)
			throw new IllegalArgumentException("must be larger than 0");
		
		this.minCount = minCount;
	}
	
	public final void setCountRange(int countRange)
	{
		if (countRange <= 0)
			throw new IllegalArgumentException("must be larger than 0");
		
		this.countRange = countRange;
	}
	
	public final void setOreBlock(BlockType oreBlock)
	{
		if(oreBlock == null)
			throw new NullPointerException();
		
		this.oreBlock = oreBlock;
	}
	
	public final void setReplaceableBlocks(BlockType[] mediumElements)
	{
		for (BlockType e : mediumElements)
			if (e == null)
				throw new IllegalArgumentException("mediumElements can't contain null");
		
		this.replaceableBlocks = mediumElements;
	}
	
	public final boolean isValid()
	{
		if (minY > maxY)
			return false;
		
		if (veinSize < 0)
			return false;
		
		if ((minCount <= 0) || (countRange <= 0))
			return false;
		
		if ((oreBlock == null) || (replaceableBlocks == null))
			return false;
		
		for (BlockType e : replaceableBlocks)
			if (e == null)
				return false;
		
		return true;
	}
}
