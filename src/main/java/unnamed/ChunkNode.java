package unnamed;

public final class ChunkNode
{
  public final long start;
  public final long end;

  public boolean inUse;

  public ChunkNode next;

  public Owner owner;

  public ChunkNode(long start, int length)
  {
    this.start = start;
    this.end = start + length;
  }

  /**
   * Clears the owner and returns the next {@link ChunkNode} in the linked list.
   */
  public ChunkNode release()
  {
    owner = null;
    return next;
  }

}
