package zenrelia;

public class Attempt {
    byte[] pegs;
    byte blackHits;
    byte whiteHits;

    public Attempt(GameState gameState, byte[] pegs, byte blackHits, byte whiteHits) {
	this.pegs = pegs;
	this.blackHits = blackHits;
	this.whiteHits = whiteHits;
    }

}
