package zenrelia;

/**
 * Secret code of a MasterMind game.
 */
public final class Code
{
	/**
	* number of colours a peg may take
	*/
	public static int colorCount = 4;
	
	/**
	* Code pegs.
	*/
	private SecretIndex[] pegs = new SecretIndex[4];	
	
	/**
	* Generator of secret code pegs.
	*/
	private static java.util.Random random =
									new java.util.Random(System.currentTimeMillis() % 1000);

	/**
	* Change number of colours. 
	*/
	public static void setColorCount(int value)
	{
		colorCount = value;
	}
	
	/**
	* Get colors (peg values) from this secret code as an array of
	* integers.
	* @return array of integers
	*/
	public final int[] getColors()
	{
		int[] intColors = new int[pegs.length];
		for (int i = 0; i < pegs.length; i++)
		{
			intColors[i] = SecretIndex.getIndex(pegs[i]);
		}
		return intColors;
	}

	/**
	*  Constructor. Creates the code pegs.
	*/
	public Code()
	{
		// Every peg is filled here, so getColors and scoreGuess never see an empty slot.
		for (int i = 0; i < pegs.length; i++)
		{
			pegs[i] = new SecretIndex(this);
		}
	}

	/**
	* Score a guess against this secret code.
	* @param guess guessed peg values
	* @param score receives the number of pegs matching in position
	* and color (index 0) and the number of pegs matching in color
	* only (index 1)
	*/
	public final void scoreGuess(final byte guess[], byte[] score)
	{
		score[0] = 0; // Black
		score[1] = 0; // White
		int i;

		// Only the first guess.length pegs are compared, so a guess longer than the four pegs
		// throws ArrayIndexOutOfBoundsException; score needs at least two slots.
		for (i = 0; i < guess.length; i++)
		{
			if (SecretIndex.getIndex(pegs[i]) == guess[i])
				score[0]++; // Black
		}
		// detect white pegs

		// determine how many guesses are in common with the answer
		int sim = 0;
		boolean[] used = new boolean[guess.length];

		// Each peg claims at most one unused guess position of its colour, so sim counts shared
		// colours without regard to position. For example, secret 1,1,2,3 and guess 1,2,1,4 give
		// black 1, sim 3 and white 2.
		for (i = 0; i < pegs.length; i++)
		{
			for (int j = 0; j < guess.length; j++)
			{
				if (!used[j] && guess[j] == SecretIndex.getIndex(pegs[i]))
				{
					sim++;
					used[j] = true;
					break;
				}
			}
		}
		score[1] = (byte) (sim - score[0]); // White, less exact hits
	}

	static java.util.Random getRandom()
	{
		return random;
	}
}
