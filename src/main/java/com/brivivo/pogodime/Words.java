package com.brivivo.pogodime;

import java.io.FileInputStream;
import java.io.InputStreamReader;

public class Words {
    static String s;
    static String pojam;
    static String[] pojamNiz = {};

    /**
     * Returns word number brojac from the ';'-separated list in the file jezik + ".txt". The file
     * is reread and split on every call.
     */
    public static String nextWord(int brojac, String jezik){

        pojam = readText(jezik);
        pojamNiz = pojam.split(";");
        String rec;
        if(brojac < pojamNiz.length){
            rec = pojamNiz[brojac];
        }else{
            // Past the last word: restart the game's counter from the first one
            Game.brojac = 0;
            rec = pojamNiz[0];

        }
        return rec;
    }

    public static String readText(String kategorija) {
        // A file that can't be read gives no text, neither null nor an earlier file's text.
        s = "";
        try {
            // The file is opened from the app's private file storage through Game.ctx, not from
            // assets.
            FileInputStream fileInput = Game.ctx.openFileInput(kategorija +  ".txt");
            InputStreamReader inputReader = new InputStreamReader(fileInput);
            char[] inputBuffer = new char[8192];
            int charRead;
            while ((charRead = inputReader.read(inputBuffer)) > 0) {
                String readstring = String.copyValueOf(inputBuffer, 0, charRead);
                s += readstring;
            }
            inputReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

}
