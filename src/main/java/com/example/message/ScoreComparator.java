/*
 * Raw Comparator that orders sp objects by getScore. compare casts both arguments to sp, so
 * elements of any other type throw ClassCastException; the descending flag flips the operand order
 * so higher scores sort first.
 */
package com.example.message;

import com.example.pop.sp;

import java.util.Comparator;

class ScoreComparator
  implements Comparator
{
  private final boolean descending;
  final sp_MainActivity owner;

  ScoreComparator(sp_MainActivity activity, boolean descending)
  {
	  owner=activity;
    this.descending = descending;
  }

  @Override
  public int compare(Object first, Object second)
  {
    return compareScore((sp)first, (sp)second);
  }

  /**
   * Returns the score difference. With scores 5 and 3, ascending gives 2 and
   * descending gives -2.
   */
  public int compareScore(sp first, sp second)
  {
    if (this.descending)
      return second.getScore() - first.getScore();
    return first.getScore() - second.getScore();
  }
}
