/*
 * Holds one game's Code, up to 20 attempts in order, and how many are filled.
 */
package zenrelia;

public final class GameState 
{

    public Code evaluator;
    public Attempt[] attempts;
    public int attemptCount;

    public GameState()            
    {
        evaluator = new Code();
        attemptCount = 0;
        attempts = new Attempt[20];
    }
}
