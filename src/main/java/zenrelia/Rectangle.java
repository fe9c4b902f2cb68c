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

   private Rectangle(Layout owner, byte unused)
   {
   }

   Rectangle(Layout owner)
   {
      this(owner, (byte) 0);
   }
    
   public final int getWidth()
   {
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

   static int getLeft(Rectangle rect)
   {
      return rect.left;
   }

   static int getTop(Rectangle rect)
   {
      return rect.top;
   }

   static int getBottom(Rectangle rect)
   {
      return rect.bottom;
   }

   // setters return the assigned value
   static int setLeft(Rectangle rect, int value)
   {
      rect.left = value;
      return value;
   }

   static int setTop(Rectangle rect, int value)
   {
      rect.top = value;
      return value;
   }

   static int setRight(Rectangle rect, int value)
   {
      rect.right = value;
      return value;
   }

   static int setBottom(Rectangle rect, int value)
   {
      rect.bottom = value;
      return value;
   }
}
