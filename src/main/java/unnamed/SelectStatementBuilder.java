/*
 * Writes the head of a select query: SELECT, an optional DISTINCT, then the selected expressions
 * or *, then FROM followed by the statement's tables.
 */
package unnamed;

import java.util.Set;

public class SelectStatementBuilder implements StatementGenerator<SelectQuery> {

  @Override
  public void buildQuery(final QueryOutput statement, SelectQuery options) {
    final QueryBuilder queryBuilder = statement.builder();
    queryBuilder.keyword(Keyword.SELECT);

    if (options.isDistinct()) {
      queryBuilder.keyword(Keyword.DISTINCT);
    }

    final Set<Expression<?>> result = options.getSelection();
    // A null or empty selection falls back to *, selecting every column.
    if (result == null || result.isEmpty()) {
      queryBuilder.append("*");
    } else {
      queryBuilder.appendList(result, new QueryBuilder.Appender<Expression<?>>() {
        @Override
        public void append(QueryBuilder queryBuilder, Expression<?> column) {
          // Each column is written through the outer statement rather than the queryBuilder
          // argument the callback receives.
          statement.appendColumn(column);
        }
      });
    }

    queryBuilder.keyword(Keyword.FROM);
    statement.appendTables();
  }
}
