/*
 * Stores a rectangle as four edge coordinates, each starting at 0, with width and height computed
 * as right minus left and bottom minus top. Callers position it through the setters.
 */
package zenrelia;

/**
 * Rectangle defined by its left top and right bottom points.
*/
final class Rectangle 
{
     private int left;
     private int right;
     private int top;
     private int bottom;      

   /**
    * The owner argument is not stored; edges keep their default of 0.
    */
   Rectangle(GameCanvas owner)
   {
   }
    
   public final int getWidth()
   {
     // E.g. left 10, right 50 gives 40; negative if right is left of left.
     return right - left;
   }
     
   public final int getHeight()
   {
      return bottom - top;
   }
     
   public final String toString()
   {
      StringBuffer bfr = new StringBuffer();
      bfr.append("(");
      bfr.append(this.left);
      bfr.append(", ");
      bfr.append(this.top);
      bfr.append(") (");    
      bfr.append(this.right);
      bfr.append(", ");
      bfr.append(this.bottom);
      bfr.append(")");    
      return bfr.toString();
   }

   public final int getLeft()
   {
      return this.left;
   }

   public final int getTop()
   {
      return this.top;
   }

   public final int getBottom()
   {
      return this.bottom;
   }

   // setters return the assigned value
   public final int setLeft(int value)
   {
      this.left = value;
      return value;
   }

   public final int setTop(int value)
   {
      this.top = value;
      return value;
   }

   public final int setRight(int value)
   {
      this.right = value;
      return value;
   }

   public final int setBottom(int value)
   {
      this.bottom = value;
      return value;
   }
}
