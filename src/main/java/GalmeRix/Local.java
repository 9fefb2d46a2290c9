/*
 * Maps fixed integer string indices to UI text in one of five languages. The constructor reads the
 * device locale property and stores the chosen language in the static lang field. getStr then
 * answers every lookup from that field, so the constructor has to run before any text is fetched;
 * a lookup made earlier gets English because lang starts at 0. The static info field keeps the
 * accepted locale code, or "en" when the property is absent, is not two characters long or is not
 * one of the five known codes.
 */
package GalmeRix;

public class Local {

	// Menu strings
	public static final int MAIN_MENU_START = 0;
	public static final int MAIN_MENU_OPTIONS = 1;
	public static final int MAIN_MENU_EXIT = 2;
	public static final int OPTION_HEADER = 3;
	public static final int OPTION_START_GAME = 4;
	public static final int OPTION_LEVEL = 5;
	public static final int OPTION_HIGHSCORE = 6;
	public static final int OPTION_INSTRUCTIONS = 7;
	public static final int OPTION_EXIT = 8;
	public static final int LEVEL_HEADER = 9;
	public static final int LEVEL_BEGINNER = 10;
	public static final int LEVEL_ADVANCED = 11;
	public static final int LEVEL_EXPERT = 12;
	public static final int HIGHSCORE_HEADER = 13;
	public static final int HIGHSCORE_POINTS = 14;
	public static final int HIGHSCORE_CLEAR = 15;
	public static final int INSTRUCTIONS_HEADER = 16;
	public static final int INSTRUCTIONS_TEXT = 17;
	public static final int GAME_POINTS = 18;
	/**
	 * OK and BACK stand apart from the 0 to 18 range. getStr matches on the value itself, so gaps
	 * are allowed, but each index must stay distinct because duplicate case labels in its switch
	 * do not compile.
	 */
	public static final int OK = 100;
	public static final int BACK = 101;

	/**
	 * Internal language ids; they are only stored in lang and matched by the inner switches of
	 * getStr.
	 */
	private static final int ENGLISH = 0;
	private static final int GERMAN = 1;
	private static final int FRENCH = 2;
	private static final int SPANISH = 3;
	private static final int ITALIAN = 4;
	
	/**
	 * Shared by every caller of getStr; only the constructor assigns it, and it holds 0 (English)
	 * until then.
	 */
	private static int lang = 0;

	/**
	 * After construction it holds either the accepted two-letter code or "en".
	 */
	public static String info;
	
	public Local () {
		// Reads the MIDP locale system property, which is null on a device that provides none.
		info = System.getProperty("microedition.locale");
		if (info == null) {
			System.out.println("No locale informaion, english will be used");
			info = "en";
		} else {
			System.out.println("Local '"+info+"'");
			// Only an exact two-character lowercase code is recognised: "en-US" has length 5 and
			// takes the invalid-length branch, while "EN" passes the length test but matches no
			// case-sensitive character pair and ends as unknown.
			if (info.length() == 2) {
				if (info.charAt(0) == 'e' && info.charAt(1) == 'n') {
					System.out.println("English selected");
					lang = ENGLISH;
				} else if (info.charAt(0) == 'd' && info.charAt(1) == 'e') {
					System.out.println("German selected");
					lang = GERMAN;
				} else if (info.charAt(0) == 'f' && info.charAt(1) == 'r') {
					System.out.println("French selected");
					lang = FRENCH;
				} else if (info.charAt(0) == 'e' && info.charAt(1) == 's') {
					System.out.println("Spanish selected");
					lang = SPANISH;
				} else if (info.charAt(0) == 'i' && info.charAt(1) == 't') {
					System.out.println("Italian selected");
					lang = ITALIAN;
				} else {
					// The fallback only rewrites info; lang keeps its current value, which is
					// English unless it was set before.
					System.out.println ("Unknow language "+info+", english will be used");
					info = "en";
				}
			} else {
				System.out.println("Invalid length of "+info.length());
				info = "en";
			}
		}
	}

	
	/**
	 * Resolves a text through two nested switches: the outer one picks the entry by idx, the inner
	 * one picks the translation by lang. In each inner switch the default label sits directly
	 * above the English case, so a language with no case of its own falls through to the English
	 * return. Every inner switch ends in a return, so no outer case runs on into the next.
	 */
	public static String getStr(int idx) {
		// Languages without an own translation fall back to English
		switch (idx) {
		case MAIN_MENU_START:
			switch (lang) {
			default:
			case ENGLISH:
				return "Start";
			case FRENCH:
				return "D\u00E9part";
			case SPANISH:
				return "Empezar";
			case ITALIAN:
				return "Inizia";
			}
		case MAIN_MENU_OPTIONS:
			switch (lang) {
			default:
			case ENGLISH:
				return "Options";
			case GERMAN:
				return "Optionen";
			case SPANISH:
				return "Opciones";
			case ITALIAN:
				return "Opzioni";
			}
			
			
		case MAIN_MENU_EXIT:
			switch (lang) {
			default:
			case ENGLISH:
				return "Exit";
			case GERMAN:
				return "Beenden";
			case FRENCH:
				return "Quitter";
			case SPANISH:
				return "Salir";
			case ITALIAN:
				return "Esci";
			}
			
		case OPTION_HEADER:
			switch (lang) {
			default:
			case ENGLISH:
				return "Options";
			case GERMAN:
				return "Optionen";
			case SPANISH:
				return "Opciones";
			case ITALIAN:
				return "Opzioni";
			}

		case OPTION_START_GAME:
			switch (lang) {
			default:
			case ENGLISH:
				return "Start game";
			case GERMAN:
				return "Spiel starten";
			case FRENCH:
				return "Lancer le jeu";
			case SPANISH:
				return "Empezar juego";
			case ITALIAN:
				return "Inizia gioco";
			}
			
		// Worked case: with lang set to GERMAN there is no German label here, so the inner switch
		// takes default, falls through to the English case and returns "Level".
		case OPTION_LEVEL:
			switch (lang) {
			default:
			case ENGLISH:
				return "Level";
			case FRENCH:
				return "Niveau";
			case SPANISH:
				return "Nivel";
			case ITALIAN:
				return "Livello";
			}
			
		// English, German and Spanish share one label and therefore return the same text.
		case OPTION_HIGHSCORE:
			switch (lang) {
			default:
			case ENGLISH:
			case GERMAN:
			case SPANISH:
				return "Highscore";
			case FRENCH:
				return "Haut score";
			case ITALIAN:
				return "Punteggio pi\u00F9 alto";
			}
			
		case OPTION_INSTRUCTIONS:
			switch (lang) {
			default:
			case ENGLISH:
				return "Instructions";
			case GERMAN:
				return "Hilfe";
			case SPANISH:
				return "Instrucciones";
			case ITALIAN:
				return "Istruzioni";
			}
			
		case OPTION_EXIT:
			switch (lang) {
			default:
			case ENGLISH:
				return "Exit game";
			case GERMAN:
				return "Spiel beenden";
			case FRENCH:
				return "Quitter le jeu";
			case SPANISH:
				return "Salir juego";
			case ITALIAN:
				return "Esci gioco";
			}

		case LEVEL_HEADER:
			switch (lang) {
			default:
			case ENGLISH:
				return "Level";
			case FRENCH:
				return "Niveau";
			case SPANISH:
				return "Nivel";
			case ITALIAN:
				return "Livello";
			}

		case LEVEL_BEGINNER:
			switch (lang) {
			default:
			case ENGLISH:
				return "Beginner";
			case GERMAN:
				return "Ang\u00E4nger";
			case FRENCH:
				return "D\u00E9butant";
			case SPANISH:
				return "Principiante";
			case ITALIAN:
				return "Principiante";
			}

		case LEVEL_ADVANCED:
			switch (lang) {
			default:
			case ENGLISH:
				return "Advanced";
			case GERMAN:
				return "Fortgeschrittener";
			case FRENCH:
				return "Avanc\u00E9";
			case SPANISH:
				return "Avanzado";
			case ITALIAN:
				return "Avanzato";
			}

		case LEVEL_EXPERT:
			switch (lang) {
			default:
			case ENGLISH:
				return "Expert";
			case GERMAN:
				return "Experte";
			case FRENCH:
				return "Exp\u00E9riment\u00E9";
			case SPANISH:
				return "Experto";
			case ITALIAN:
				return "Esperto";
			}

		case HIGHSCORE_HEADER:
			switch (lang) {
			default:
			case ENGLISH:
			case GERMAN:
			case SPANISH:
				return "Highscore";
			case FRENCH:
				return "Haut score";
			case ITALIAN:
				return "Punteggio pi\u00F9 alto";
			}

		case HIGHSCORE_CLEAR:
			switch (lang) {
			default:
			case ENGLISH:
				return "Clear";
			case GERMAN:
				return "L\u00F6schen";
			case FRENCH:
				return "Effacer";
			case SPANISH:
				return "Borrar";
			case ITALIAN:
				return "Cancella";
			}

		// Returns the same texts as GAME_POINTS below; with lang set to FRENCH neither entry has a
		// case, so both give the English word.
		case HIGHSCORE_POINTS:
			switch (lang) {
			default:
			case ENGLISH:
				return "points";
			case GERMAN:
				return "Punkte";
			case SPANISH:
				return "puntos";
			case ITALIAN:
				return "punti";
			}

		case INSTRUCTIONS_HEADER:
			switch (lang) {
			default:
			case ENGLISH:
				return "Instructions";
			case GERMAN:
				return "Hilfe";
			case SPANISH:
				return "Instrucciones";
			case ITALIAN:
				return "Istruzioni";
			}
			
		// The text is four sentences joined by newline characters, and MenuScreen shows it as a
		// single StringItem on the instructions form.
		case INSTRUCTIONS_TEXT:
			switch (lang) {
			default:
			case ENGLISH:
				return "Shoot all balloons before they reach the top."+
					   "\nUse 1-9 to aim and 5 to shoot."+
				       "\nDynamite bursts all balloons."+
					   "\nGreeting cards give extra bonus.";
			case GERMAN:
				return "Alle Ballons abschie\u00DFen bevor sie das obere Ende erreichen."+
				 	   "\nBenutzte 1-9 zur Steuerung und 5 zum feuern."+
				 	   "\nDynamit sprengt alle Ballons."+
				 	   "\nGrusskarten geben extra Punkte.";
			case FRENCH:
				return "Tirez sur les ballons avant qu'ils n'atteignent le haut."+
				 	   "\nUtilisez 1-9 pour viser et 5 pour tirer."+
				 	   "\nLa dynamite fait exploser tous les ballons."+
				 	   "\nLes cartes de voeux apportent des extras points.";
			case SPANISH:
				return "Dispara a todos los globos antes de que lleguen arriba."+
				 	   "\nUsa 1-9 para apuntar y 5 para disparar."+
					   "\nLa dinamita hace explotar todos los globos."+
					   "\nLas tarjetas dan puntos extra";
			case ITALIAN:
				return "Colpisci tutti i palloncini prima di raggiungere la cima."+
				 	   "\nUsa 1-9 per mirare e 5 per colpire."+
					   "\nLa dinamite fa esplodere tutti i palloncini."+
					   "\nLe cartoline danno extra bonus.";
			}
			
		case GAME_POINTS:
			switch (lang) {
			default:
			case ENGLISH:
				return "points";
			case GERMAN:
				return "Punkte";
			case SPANISH:
				return "puntos";
			case ITALIAN:
				return "punti";
			}

			
		// Only English exists here, so every language gets the same label.
		case OK:
			switch (lang) {
			default:
			case ENGLISH:
				return "OK";
			}
			
		case BACK:
			switch (lang) {
			default:
			case ENGLISH:
				return "Back";
			case GERMAN:
				return "Zur\u00FCck";
			case FRENCH:
				return "Retour";
			case SPANISH:
				return "Atras";
			case ITALIAN:
				return "Indietro";
			}
			
		// An index with no case is logged and yields an empty string rather than null.
		default:
			System.out.println ("Unknow string index "+idx);
			return "";
			
		}
	}
}
