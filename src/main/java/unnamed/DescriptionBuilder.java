package unnamed;

import java.io.IOException;

public class DescriptionBuilder extends DescriptionBase
{
  public final Appendable output;

  public DescriptionBuilder()
  {
    this(new StringBuilder());
  }

  public DescriptionBuilder(Appendable output)
  {
    this.output = output;
  }

  /**
   * Returns the description of the given {@link SelfDescribing} as a String.
   *
   * @param selfDescribing object to describe
   * @return description in string form
   */
  public static String describe(SelfDescribing selfDescribing)
  {
    return describeToString(selfDescribing);
  }

  /**
   * Returns the description of the given {@link SelfDescribing} as a String.
   *
   * @param selfDescribing object to describe
   * @return description in string form
   */
  public static String describeToString(SelfDescribing selfDescribing)
  {
    return new DescriptionBuilder().appendDescriptionOf(selfDescribing).toString();
  }


  @Override
  public void appendChar(char ch)
  {
    try
    {
      output.append(ch);
    } catch (IOException e)
    {
      throw new RuntimeException("Could not write description", e);
    }
  }


  @Override
  public void appendString(String str)
  {
    try
    {
      output.append(str);
    } catch (IOException e)
    {
      throw new RuntimeException("Could not write description", e);
    }
  }


  @Override
  public String toString()
  {
    return output.toString();
  }
}
