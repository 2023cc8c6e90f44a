/*
 * Streams JSON text to a Writer and keeps a stack of scope states, so each call can choose the
 * separator to write and reject calls made out of order. The states, as the code uses them, are: 1
 * empty array, 2 non-empty array, 3 empty object, 4 name written and awaiting its value, 5
 * non-empty object, 6 empty document, 7 document holding a value. A name waits in deferredName
 * until a value or scope follows, which lets nullValue drop the whole member when nulls are not
 * serialized.
 */
package com.bykv.vk.openvk.preload.json;

import com.unity3d.player.UnityPlayerActivity;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

public final class JsonWriter implements Closeable, Flushable {
   /**
    * Plain table plus entries for characters that matter inside HTML; chosen when htmlSafe is set.
    */
   private static final String[] HTML_SAFE_REPLACEMENT_CHARS;
   /**
    * Escape text indexed by character code below 128; a null entry means the character is written
    * unchanged.
    */
   private static final String[] REPLACEMENT_CHARS = new String[128];
   private String deferredName;
   private String indent;
   private boolean lenient;
   private final Writer out;
   private boolean serializeNulls;
   private String separator;
   private boolean htmlSafe;
   /**
    * Scope states with room for 32 levels, doubled when full (32 grows to 64 on the 33rd push);
    * stackSize counts live entries.
    */
   private int[] stack = new int[32];
   private int stackSize = 0;

   public JsonWriter(Writer out) {
      this.push(6);
      this.separator = UnityPlayerActivity.adjustValue("");
      this.serializeNulls = true;
      if (out == null) {
         throw new NullPointerException(UnityPlayerActivity.adjustValue(""));
      } else {
         this.out = out;
      }
   }

   public final void setLenient(boolean lenient) {
      this.lenient = lenient;
   }

   public final boolean isLenient() {
      return this.lenient;
   }

   public final void setHtmlSafe(boolean htmlSafe) {
      this.htmlSafe = htmlSafe;
   }

   public final boolean isHtmlSafe() {
      return this.htmlSafe;
   }

   public final void setSerializeNulls(boolean serializeNulls) {
      this.serializeNulls = serializeNulls;
   }

   public final boolean getSerializeNulls() {
      return this.serializeNulls;
   }

   public final JsonWriter beginArray() throws IOException {
      this.writeDeferredName();
      return this.open(1, '[');
   }

   public final JsonWriter endArray() throws IOException {
      return this.closeScope(1, 2, ']');
   }

   public final JsonWriter beginObject() throws IOException {
      this.writeDeferredName();
      return this.open(3, '{');
   }

   public final JsonWriter endObject() throws IOException {
      return this.closeScope(3, 5, '}');
   }

   private JsonWriter open(int empty, char openBracket) throws IOException {
      this.beforeValue();
      this.push(empty);
      this.out.write(openBracket);
      return this;
   }

   /**
    * Only the matching empty or non-empty state is accepted, so endArray inside an object throws,
    * as does a name still waiting for its value. Non-empty scopes get a line break before the
    * bracket.
    */
   private JsonWriter closeScope(int empty, int nonempty, char closeBracket) throws IOException {
      int context = this.peek();
      if (context != nonempty && context != empty) {
         throw new IllegalStateException(UnityPlayerActivity.adjustValue(""));
      } else if (this.deferredName != null) {
         throw new IllegalStateException(new StringBuilder(UnityPlayerActivity.adjustValue("")).append(this.deferredName).toString());
      } else {
         --this.stackSize;
         if (context == nonempty) {
            this.newline();
         }

         this.out.write(closeBracket);
         return this;
      }
   }

   private void push(int newTop) {
      if (this.stackSize == this.stack.length) {
         this.stack = Arrays.copyOf(this.stack, this.stackSize << 1);
      }

      this.stack[this.stackSize++] = newTop;
   }

   // Returns the top of the stack without removing it.
   private int peek() {
      if (this.stackSize == 0) {
         throw new IllegalStateException(UnityPlayerActivity.adjustValue(""));
      } else {
         return this.stack[this.stackSize - 1];
      }
   }

   private void replaceTop(int topOfStack) {
      this.stack[this.stackSize - 1] = topOfStack;
   }

   /**
    * The name is only stored here; beforeName checks that an object can take it once a value
    * follows. A second name before any value, or a name after close, throws.
    */
   public final JsonWriter name(String name) throws IOException {
      if (name == null) {
         throw new NullPointerException(UnityPlayerActivity.adjustValue(""));
      } else if (this.deferredName != null) {
         throw new IllegalStateException();
      } else if (this.stackSize == 0) {
         throw new IllegalStateException(UnityPlayerActivity.adjustValue(""));
      } else {
         this.deferredName = name;
         return this;
      }
   }

   private void writeDeferredName() throws IOException {
      if (this.deferredName != null) {
         this.beforeName();
         this.writeString(this.deferredName);
         this.deferredName = null;
      }

   }

   public final JsonWriter valueString(String value) throws IOException {
      if (value == null) {
         return this.nullValue();
      } else {
         this.writeDeferredName();
         this.beforeValue();
         this.writeString(value);
         return this;
      }
   }

   public final JsonWriter valueBoolean(Boolean value) throws IOException {
      if (value == null) {
         return this.nullValue();
      } else {
         this.writeDeferredName();
         this.beforeValue();
         this.out.write(value ? UnityPlayerActivity.adjustValue("") : UnityPlayerActivity.adjustValue(""));
         return this;
      }
   }

   public final JsonWriter valueNumber(Number value) throws IOException {
      if (value == null) {
         return this.nullValue();
      } else {
         this.writeDeferredName();
         String string = value.toString();
         // Unless lenient, three specific text forms of the number are refused with
         // IllegalArgumentException; other numbers are written as their toString text.
         if (!this.lenient && (string.equals(UnityPlayerActivity.adjustValue("")) || string.equals(UnityPlayerActivity.adjustValue("")) || string.equals(UnityPlayerActivity.adjustValue("")))) {
            String numberText = String.valueOf(value);
            throw new IllegalArgumentException(UnityPlayerActivity.adjustValue("").concat(numberText));
         } else {
            this.beforeValue();
            this.out.append(string);
            return this;
         }
      }
   }

   public final JsonWriter valueLong(long value) throws IOException {
      this.writeDeferredName();
      this.beforeValue();
      this.out.write(Long.toString(value));
      return this;
   }

   public final JsonWriter valueBool(boolean value) throws IOException {
      this.writeDeferredName();
      this.beforeValue();
      this.out.write(value ? UnityPlayerActivity.adjustValue("") : UnityPlayerActivity.adjustValue(""));
      return this;
   }

   public final JsonWriter nullValue() throws IOException {
      // With a pending name and serializeNulls off, the name is discarded and nothing is written.
      // Without a pending name the null literal is written, even inside arrays.
      if (this.deferredName != null) {
         if (!this.serializeNulls) {
            this.deferredName = null;
            return this;
         }

         this.writeDeferredName();
      }

      this.beforeValue();
      this.out.write(UnityPlayerActivity.adjustValue(""));
      return this;
   }

   @Override
   public final void flush() throws IOException {
      if (this.stackSize == 0) {
         throw new IllegalStateException(UnityPlayerActivity.adjustValue(""));
      } else {
         this.out.flush();
      }
   }

   @Override
   public final void close() throws IOException {
      // The writer is closed before the completeness check, so an unfinished document still closes
      // it and then throws. Only an empty stack or a single state 7 passes.
      this.out.close();
      int size = this.stackSize;
      if (size > 1 || size == 1 && this.stack[size - 1] != 7) {
         throw new IOException(UnityPlayerActivity.adjustValue(""));
      } else {
         this.stackSize = 0;
      }
   }

   private void writeString(String value) throws IOException {
      String[] replacements = this.htmlSafe ? HTML_SAFE_REPLACEMENT_CHARS : REPLACEMENT_CHARS;
      this.out.write(34);
      int last = 0;
      int length = value.length();

      // Unchanged runs are copied in one write just before each replacement. For a"b this writes
      // a, the quote's escape, then b after the loop.
      for(int i = 0; i < length; ++i) {
         char c = value.charAt(i);
         String replacement;
         // Characters below 128 use the table; above it, only the Unicode line separator and
         // paragraph separator are replaced.
         if (c < '\u0080') {
            replacement = replacements[c];
            if (replacement == null) {
               continue;
            }
         } else if (c == 8232) {
            replacement = UnityPlayerActivity.adjustValue("");
         } else {
            if (c != 8233) {
               continue;
            }

            replacement = UnityPlayerActivity.adjustValue("");
         }

         if (last < i) {
            this.out.write(value, last, i - last);
         }

         this.out.write(replacement);
         last = i + 1;
      }

      if (last < length) {
         this.out.write(value, last, length - last);
      }

      this.out.write(34);
   }

   /**
    * Does nothing when indent is null; otherwise writes a line feed and one indent per open scope,
    * e.g. stackSize 3 gives two indents.
    */
   private void newline() throws IOException {
      if (this.indent != null) {
         this.out.write(10);
         int size = this.stackSize;

         for(int i = 1; i < size; ++i) {
            this.out.write(this.indent);
         }
      }

   }

   /**
    * Only states 3 and 5 accept a name, with a comma first in 5. The top becomes 4, so the value
    * that follows writes the separator.
    */
   private void beforeName() throws IOException {
      int context = this.peek();
      if (context == 5) {
         this.out.write(44);
      } else if (context != 3) {
         throw new IllegalStateException(UnityPlayerActivity.adjustValue(""));
      }

      this.newline();
      this.replaceTop(4);
   }

   /**
    * The top state decides what precedes a value: 1 writes a line break and becomes 2; 2 writes a
    * comma and line break; 4 writes the separator and becomes 5; 6 becomes 7. State 7, a second
    * top-level value, passes only when lenient; 3 or 5 throw because a name is required.
    */
   private void beforeValue() throws IOException {
      int context = this.peek();
      if (context != 1) {
         if (context == 2) {
            this.out.append(',');
            this.newline();
            return;
         }

         if (context != 4) {
            if (context != 6) {
               if (context != 7) {
                  throw new IllegalStateException(UnityPlayerActivity.adjustValue(""));
               }

               if (!this.lenient) {
                  throw new IllegalStateException(UnityPlayerActivity.adjustValue(""));
               }
            }

            this.replaceTop(7);
            return;
         }

         this.out.append(this.separator);
         this.replaceTop(5);
         return;
      }

      this.replaceTop(2);
      this.newline();
   }

   static {
      // Every control code from 0 to 31 gets an entry formatted from its number with one shared
      // pattern.
      for(int i = 0; i <= 31; ++i) {
         Object[] formatArgs = new Object[]{i};
         REPLACEMENT_CHARS[i] = String.format(UnityPlayerActivity.adjustValue(""), formatArgs);
      }

      // Quote and backslash get entries, and tab, backspace, line feed, carriage return and form
      // feed have their formatted entries replaced.
      REPLACEMENT_CHARS[34] = UnityPlayerActivity.adjustValue("");
      REPLACEMENT_CHARS[92] = UnityPlayerActivity.adjustValue("");
      REPLACEMENT_CHARS[9] = UnityPlayerActivity.adjustValue("");
      REPLACEMENT_CHARS[8] = UnityPlayerActivity.adjustValue("");
      REPLACEMENT_CHARS[10] = UnityPlayerActivity.adjustValue("");
      REPLACEMENT_CHARS[13] = UnityPlayerActivity.adjustValue("");
      REPLACEMENT_CHARS[12] = UnityPlayerActivity.adjustValue("");
      HTML_SAFE_REPLACEMENT_CHARS = (String[])REPLACEMENT_CHARS.clone();
      // The copy gains entries for <, >, &, = and the apostrophe, leaving the plain table
      // unchanged.
      HTML_SAFE_REPLACEMENT_CHARS[60] = UnityPlayerActivity.adjustValue("");
      HTML_SAFE_REPLACEMENT_CHARS[62] = UnityPlayerActivity.adjustValue("");
      HTML_SAFE_REPLACEMENT_CHARS[38] = UnityPlayerActivity.adjustValue("");
      HTML_SAFE_REPLACEMENT_CHARS[61] = UnityPlayerActivity.adjustValue("");
      HTML_SAFE_REPLACEMENT_CHARS[39] = UnityPlayerActivity.adjustValue("");
   }
}
