/*
 * Implements okio's BufferedSink over a Buffer the caller supplies. Every write goes straight into
 * that Buffer and returns this sink, so calls can be chained. Flush, emit and close do nothing, so
 * the bytes stay in the Buffer, which the caller reads afterwards; closing the sink neither frees
 * nor hides them. The sink has no deadline and always reports itself open.
 */
package cn.ixbetec.open.api.sink;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import okio.Source;
import okio.Timeout;

/**
 * A sink into a buffer that also takes the JSON form of a gzip-coded request body, so the log can
 * show what was sent.
 */
public class RecordingSink implements BufferedSink {

    public String jsonParams;

    private final Buffer buffer;

    /**
     * The Buffer is held by reference, so writes made through this sink appear in the caller's
     * Buffer at once.
     */
    public RecordingSink(Buffer buffer) {
        this.buffer = buffer;
    }

    @Override public Buffer buffer() { return buffer; }
    @Override public BufferedSink write(ByteString byteString) throws IOException { buffer.write(byteString); return this; }
    @Override public BufferedSink write(byte[] source) throws IOException { buffer.write(source); return this; }
    @Override public BufferedSink write(byte[] source, int offset, int byteCount) throws IOException { buffer.write(source, offset, byteCount); return this; }
    /**
     * Drains source until it is exhausted and returns the number of bytes moved.
     */
    @Override public long writeAll(Source source) throws IOException { return buffer.writeAll(source); }
    @Override public BufferedSink write(Source source, long byteCount) throws IOException { buffer.write(source, byteCount); return this; }
    @Override public BufferedSink writeUtf8(String string) throws IOException { buffer.writeUtf8(string); return this; }
    @Override public BufferedSink writeUtf8(String string, int beginIndex, int endIndex) throws IOException { buffer.writeUtf8(string, beginIndex, endIndex); return this; }
    @Override public BufferedSink writeUtf8CodePoint(int codePoint) throws IOException { buffer.writeUtf8CodePoint(codePoint); return this; }
    @Override public BufferedSink writeString(String string, Charset charset) throws IOException { buffer.writeString(string, charset); return this; }
    @Override public BufferedSink writeString(String string, int beginIndex, int endIndex, Charset charset) throws IOException { buffer.writeString(string, beginIndex, endIndex, charset); return this; }
    @Override public BufferedSink writeByte(int b) throws IOException { buffer.writeByte(b); return this; }
    @Override public BufferedSink writeShort(int s) throws IOException { buffer.writeShort(s); return this; }
    @Override public BufferedSink writeShortLe(int s) throws IOException { buffer.writeShortLe(s); return this; }
    @Override public BufferedSink writeInt(int i) throws IOException { buffer.writeInt(i); return this; }
    @Override public BufferedSink writeIntLe(int i) throws IOException { buffer.writeIntLe(i); return this; }
    @Override public BufferedSink writeLong(long v) throws IOException { buffer.writeLong(v); return this; }
    @Override public BufferedSink writeLongLe(long v) throws IOException { buffer.writeLongLe(v); return this; }
    @Override public BufferedSink writeDecimalLong(long v) throws IOException { buffer.writeDecimalLong(v); return this; }
    @Override public BufferedSink writeHexadecimalUnsignedLong(long v) throws IOException { buffer.writeHexadecimalUnsignedLong(v); return this; }
    /**
     * Nothing lies between this sink and its Buffer, so there is nothing to emit; the data is
     * already in the Buffer when a write returns.
     */
    @Override public BufferedSink emitCompleteSegments() { return this; }
    @Override public BufferedSink emit() { return this; }
    /**
     * The stream writes into the same Buffer directly, bypassing this class.
     */
    @Override public OutputStream outputStream() { return buffer.outputStream(); }
    /**
     * Moves byteCount bytes out of source into the Buffer, so source shrinks by that much.
     */
    @Override public void write(Buffer source, long byteCount) throws IOException { buffer.write(source, byteCount); }
    @Override public void flush() { }
    /**
     * Timeout.NONE puts no deadline on writes, which only go to memory.
     */
    @Override public Timeout timeout() { return Timeout.NONE; }
    /**
     * Leaves the Buffer untouched, so its contents can still be read after a body writer closes
     * the sink.
     */
    @Override public void close() { }

    // java.nio.channels.WritableByteChannel, which newer okio versions make BufferedSink extend
    public int write(ByteBuffer source) throws IOException { int n = source.remaining(); while (source.hasRemaining()) buffer.writeByte(source.get()); return n; }
    /**
     * Always true, because close changes no state here.
     */
    public boolean isOpen() { return true; }
}
