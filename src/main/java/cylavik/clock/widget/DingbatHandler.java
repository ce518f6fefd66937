/*
 * Maps a numeric dingbat choice to the one-character string that selects a glyph in a dingbat
 * font. ImageBuilder draws this string with a typeface from MyTabHost.getDingTypeface, so the same
 * index shows a different ornament in each font.
 */
package cylavik.clock.widget;

public class DingbatHandler
{
	/**
	 * Indices 0 to 24 give lowercase letters, 25 to 49 give the uppercase letters in the same
	 * order, and 50 to 58 give the digits "1" to "9". For example, 27 gives "C" and 52 gives "3".
	 */
	public static String getDingbatCharacter(int dingChar)
	{
		// This stays null for any index outside 0 to 58, including negatives, because the default
		// branch leaves it unset. ImageBuilder.buildUpdate passes the result to drawText with no
		// null check.
		String ding = null;

		switch (dingChar)
		{
		case 0:
			ding = "a";
			break;
		case 1:
			ding = "b";
			break;
		case 2:
			ding = "c";
			break;
		case 3:
			ding = "d";
			break;
		case 4:
			ding = "e";
			break;
		case 5:
			ding = "f";
			break;
		case 6:
			ding = "g";
			break;
		case 7:
			ding = "h";
			break;
		case 8:
			ding = "i";
			break;
		case 9:
			ding = "j";
			break;
		case 10:
			ding = "k";
			break;
		case 11:
			ding = "l";
			break;
		case 12:
			ding = "m";
			break;
		case 13:
			ding = "n";
			break;
		case 14:
			ding = "o";
			break;
		case 15:
			ding = "p";
			break;
		case 16:
			ding = "q";
			break;
		case 17:
			ding = "r";
			break;
		case 18:
			ding = "s";
			break;
		case 19:
			ding = "t";
			break;
		case 20:
			ding = "u";
			break;
		case 21:
			ding = "v";
			break;
		case 22:
			ding = "x";
			break;
		case 23:
			ding = "y";
			break;
		case 24:
			ding = "z";
			break;
		case 25:
			ding = "A";
			break;
		case 26:
			ding = "B";
			break;
		case 27:
			ding = "C";
			break;
		case 28:
			ding = "D";
			break;
		case 29:
			ding = "E";
			break;
		case 30:
			ding = "F";
			break;
		case 31:
			ding = "G";
			break;
		case 32:
			ding = "H";
			break;
		case 33:
			ding = "I";
			break;
		case 34:
			ding = "J";
			break;
		case 35:
			ding = "K";
			break;
		case 36:
			ding = "L";
			break;
		case 37:
			ding = "M";
			break;
		case 38:
			ding = "N";
			break;
		case 39:
			ding = "O";
			break;
		case 40:
			ding = "P";
			break;
		case 41:
			ding = "Q";
			break;
		case 42:
			ding = "R";
			break;
		case 43:
			ding = "S";
			break;
		case 44:
			ding = "T";
			break;
		case 45:
			ding = "U";
			break;
		case 46:
			ding = "V";
			break;
		case 47:
			ding = "X";
			break;
		case 48:
			ding = "Y";
			break;
		case 49:
			ding = "Z";
			break;
		case 50:
			ding = "1";
			break;
		case 51:
			ding = "2";
			break;
		case 52:
			ding = "3";
			break;
		case 53:
			ding = "4";
			break;
		case 54:
			ding = "5";
			break;
		case 55:
			ding = "6";
			break;
		case 56:
			ding = "7";
			break;
		case 57:
			ding = "8";
			break;
		case 58:
			ding = "9";
			break;
		default:
			break;
		}

		return ding;
	}

}
