package unnamed;

/**
 * ValueMapper adapter that passes each input, together with the ResultMappers it holds, to the
 * static ResultMappers.convert.
 */
public final class ResultConverter implements ValueMapper {
  public final ResultMappers delegate;

  public ResultConverter(ResultMappers delegate) {
    this.delegate = delegate;
  }

  public static ValueMapper create(ResultMappers mappers) {
    return new ResultConverter(mappers);
  }

  @Override
  public Object apply(MapperInput input) {
    return ResultMappers.convert(delegate, input);
  }


}
