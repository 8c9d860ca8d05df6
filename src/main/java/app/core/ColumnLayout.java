/*
 * Specializes the row layout for eleven leading columns by copying each column, its id and its
 * offset into separate final fields at construction. The two lookup overrides compare the
 * requested id or offset against those fields one by one in column order. Each returns the first
 * matching column, or null when none matches. All columns still go to the superclass, but only the
 * first eleven are visible to these lookups.
 */
package app.core;

public class ColumnLayout<T> extends RowLayoutBase<T>
{
  protected ColumnType intColumn;

  protected ColumnType longColumn;

  protected ColumnType floatColumn;

  protected ColumnType doubleColumn;

  protected ColumnType stringColumn;

  protected ColumnType bytesColumn;

  protected ColumnType dateColumn;

  protected ColumnType timeColumn;

  protected ColumnType textColumn;

  protected ColumnType blobColumn;

  protected ColumnType flagColumn;

  protected final Column firstColumn;

  protected final Column secondColumn;

  protected final Column thirdColumn;

  protected final Column fourthColumn;

  protected final Column fifthColumn;

  protected final Column sixthColumn;

  protected final Column seventhColumn;

  protected final Column eighthColumn;

  protected final Column ninthColumn;

  protected final Column tenthColumn;

  protected final Column eleventhColumn;

  final long firstId;

  final long secondId;

  final long thirdId;

  final long fourthId;

  final long fifthId;

  final long sixthId;

  final long seventhId;

  final long eighthId;

  final long ninthId;

  final long tenthId;

  final long eleventhId;

  final long firstOffset;

  final long secondOffset;

  final long thirdOffset;

  final long fourthOffset;

  final long fifthOffset;

  final long sixthOffset;

  final long seventhOffset;

  final long eighthOffset;

  final long ninthOffset;

  final long tenthOffset;

  final long eleventhOffset;

  /**
   * Requires at least eleven columns: with fewer, reading the first missing index throws
   * ArrayIndexOutOfBoundsException, and a null among the first eleven throws when its id is read.
   * Columns after the eleventh are passed to the superclass but ignored here.
   */
  public ColumnLayout(Class type, String name, String alias, long flags,
                      Schema<T> schema, Resolver resolver,
                      Column... columns)
  {
    super(type, name, alias, flags, schema, resolver, columns);

    this.firstColumn = columns[0];
    this.secondColumn = columns[1];
    this.thirdColumn = columns[2];
    this.fourthColumn = columns[3];
    this.fifthColumn = columns[4];
    this.sixthColumn = columns[5];
    this.seventhColumn = columns[6];
    this.eighthColumn = columns[7];
    this.ninthColumn = columns[8];
    this.tenthColumn = columns[9];
    this.eleventhColumn = columns[10];

    // Ids and offsets are copied out once, so the lookups compare plain long fields instead of
    // reading through each Column on every call. The copies never change after construction.
    this.firstId = this.firstColumn.id;
    this.secondId = this.secondColumn.id;
    this.thirdId = this.thirdColumn.id;
    this.fourthId = this.fourthColumn.id;
    this.fifthId = this.fifthColumn.id;
    this.sixthId = this.sixthColumn.id;
    this.seventhId = this.seventhColumn.id;
    this.eighthId = this.eighthColumn.id;
    this.ninthId = this.ninthColumn.id;
    this.tenthId = this.tenthColumn.id;
    this.eleventhId = this.eleventhColumn.id;

    this.firstOffset = this.firstColumn.offset;
    this.secondOffset = this.secondColumn.offset;
    this.thirdOffset = this.thirdColumn.offset;
    this.fourthOffset = this.fourthColumn.offset;
    this.fifthOffset = this.fifthColumn.offset;
    this.sixthOffset = this.sixthColumn.offset;
    this.seventhOffset = this.seventhColumn.offset;
    this.eighthOffset = this.eighthColumn.offset;
    this.ninthOffset = this.ninthColumn.offset;
    this.tenthOffset = this.tenthColumn.offset;
    this.eleventhOffset = this.eleventhColumn.offset;
  }

  /**
   * Checks ids in column order, so if two columns share an id the earlier one wins. For example,
   * if the fourth and eighth columns both have id 9, columnById(9) returns the fourth. An id that
   * matches no cached column yields null rather than an exception.
   */
  @Override
  public Column columnById(long id)
  {
    if (id == this.firstId) {
      return this.firstColumn;
    }
    else if (id == this.secondId) {
      return this.secondColumn;
    }
    else if (id == this.thirdId) {
      return this.thirdColumn;
    }
    else if (id == this.fourthId) {
      return this.fourthColumn;
    }
    else if (id == this.fifthId) {
      return this.fifthColumn;
    }
    else if (id == this.sixthId) {
      return this.sixthColumn;
    }
    else if (id == this.seventhId) {
      return this.seventhColumn;
    }
    else if (id == this.eighthId) {
      return this.eighthColumn;
    }
    else if (id == this.ninthId) {
      return this.ninthColumn;
    }
    else if (id == this.tenthId) {
      return this.tenthColumn;
    }
    else if (id == this.eleventhId) {
      return this.eleventhColumn;
    }

    // Reached only when the id matches none of the eleven cached ids.
    return null;
  }

  /**
   * Applies the same first-match rule as columnById, but to offsets. With offsets 0, 4, 8 and so
   * on, columnByOffset(8) returns the third column, while an offset between two columns, such as
   * 6, returns null.
   */
  @Override
  public Column columnByOffset(long offset)
  {
    if (offset == this.firstOffset) {
      return this.firstColumn;
    }
    else if (offset == this.secondOffset) {
      return this.secondColumn ;
    }
    else if (offset == this.thirdOffset) {
      return this.thirdColumn;
    }
    else if (offset == this.fourthOffset) {
      return this.fourthColumn;
    }
    else if (offset == this.fifthOffset) {
      return this.fifthColumn;
    }
    else if (offset == this.sixthOffset) {
      return this.sixthColumn;
    }
    else if (offset == this.seventhOffset) {
      return this.seventhColumn;
    }
    else if (offset == this.eighthOffset) {
      return this.eighthColumn;
    }
    else if (offset == this.ninthOffset) {
      return this.ninthColumn;
    }
    else if (offset == this.tenthOffset) {
      return this.tenthColumn;
    }
    else if (offset == this.eleventhOffset) {
      return this.eleventhColumn;
    }

    return null;
  }
}
