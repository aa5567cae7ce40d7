package squint;

import java.io.InputStream;
import java.util.Scanner;

/**
  Reads the incoming messages of a connection line by line.

  @see NetConnection#in
  */

public class SScanner {

   private Scanner scanner;

   public SScanner(InputStream source) {
      scanner = new Scanner(source);
      }

   /** Waits until a line arrives; false once the stream has ended. */
   public boolean hasNext() {
      // Blocks the calling thread until a whole line or the end of the stream arrives.
      return scanner.hasNextLine();
      }

   /** Returns the next line, without its line ending. */
   public String nextLine() {
      // Scanner throws NoSuchElementException once the stream has ended, so check hasNext first.
      return scanner.nextLine();
      }

   }
