/*
 * Maps Java Short values to the SQL SMALLINT type, binding and reading them through JDBC setShort
 * and getShort.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import lombok.SneakyThrows;

public class ShortSqlType extends BasicSqlType<Short> implements ShortColumnType {
  public ShortSqlType(Class<Short> type) {
    super(type, 5);
  }

  @Override
  public void bindValue(PreparedStatement stmt, int index, short value) throws SQLException {
      stmt.setShort(index, value);
  }

  @Override
  @SneakyThrows
  public short readShort(ResultSet rs, int index) {
      return rs.getShort(index);
  }

  @Override
  public Short readValue(ResultSet rs, int index) throws SQLException {
    // JDBC getShort returns 0 for SQL NULL, so a null column yields 0 here, not null.
    return rs.getShort(index);
  }

  @Override
  public SqlKeyword getSqlType() {
    return SqlKeyword.SMALLINT;
  }
}
