/*
 * Reads a whole text file into one string with the platform default charset; readLine drops line
 * terminators and no separator is appended, so lines "a" and "b" come back as "ab". Any failure is
 * logged and yields an empty string, so callers cannot tell an error from an empty file.
 */
package app.video;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class TextFileUtils {

  public static  String readFile(String path) {
        String lineJustFetched;
        try{
            FileInputStream stream = new FileInputStream(new File(path));
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder  = new StringBuilder();
            while(( lineJustFetched = reader.readLine()) != null){
               builder.append(lineJustFetched);
            }
            stream.close();
            return  builder.toString();

        } catch (Throwable throwable){
            Log.e("FileException>>>>", Log.getStackTraceString(throwable));
           return  "";
        }
    }
}
