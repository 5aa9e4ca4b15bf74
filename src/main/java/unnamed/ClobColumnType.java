/*
 * Column type for java.sql.Clob values: it declares the CLOB keyword and JDBC type, and reads a
 * column by index with getClob.
 */
package unnamed;

import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class ClobColumnType extends ObjectType<Clob> {
  public ClobColumnType() {
    super(Clob.class, Types.CLOB);
  }

  @Override
  public SqlKeyword sqlType() {
    return SqlKeyword.CLOB;
  }

  @Override
  public Clob readValue(ResultSet results, int column) throws SQLException {
    return results.getClob(column);
  }
}
