/*
 * Draws one random colour index when created, read back through getIndex.
 */
package zenrelia;

final class SecretIndex 
{
            /**
             * Modulo binds before the addition, so with 6 colours 0..5 becomes 1..6.
             */
            private int index = Math.abs(Code.getRandom().nextInt()) % Code.colorCount + 1;

            public SecretIndex(Code code)
            {
            }

            static int getIndex(SecretIndex secretindex)
            {
                return secretindex.index;
            }
        }
