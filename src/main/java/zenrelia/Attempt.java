/*
 * Holds one submitted guess as palette indices, with its black and white hit counts.
 */
package zenrelia;

public class Attempt {
    byte[] pegs;
    byte whiteHits;
    byte blackHits;

    public Attempt(GameState gameState, byte[] pegs, byte whiteHits, byte blackHits) {
	this.pegs = pegs;
	this.whiteHits = whiteHits;
	this.blackHits = blackHits;
    }

}
