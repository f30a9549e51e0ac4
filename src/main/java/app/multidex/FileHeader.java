/*
 * Fixed-size record of two int version numbers and a long offset and size, stored as 24 big-endian
 * bytes in the order majorVersion, minorVersion, offset, size. read and write use the same order,
 * so a header written and read back compares equal to the original. equals and hashCode use all
 * four fields.
 */
package app.multidex;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileHeader {
    public final int majorVersion;
    public final int minorVersion;
    public final long offset;
    public final long size;

    public FileHeader(int majorVersion, int minorVersion, long offset, long size) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.offset = offset;
        this.size = size;
    }

    public static FileHeader read(File file) throws IOException {
        try (DataInputStream stream = new DataInputStream(new FileInputStream(file))) {
            // Java evaluates arguments left to right, so the four reads fill the fields in file
            // order. A file shorter than 24 bytes raises EOFException, and the stream is still
            // closed.
            return new FileHeader(stream.readInt(), stream.readInt(), stream.readLong(), stream.readLong());
        }
    }

    public final void write(File file) throws IOException {
        // The old file is removed first and the result of delete is ignored; a failure to create
        // or write the file surfaces as an IOException.
        file.delete();
        try (DataOutputStream stream = new DataOutputStream(new FileOutputStream(file))) {
            stream.writeInt(majorVersion);
            stream.writeInt(minorVersion);
            stream.writeLong(offset);
            stream.writeLong(size);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof FileHeader)) {
            return false;
        }
        FileHeader other = (FileHeader) obj;
        return minorVersion == other.minorVersion && offset == other.offset && majorVersion == other.majorVersion && size == other.size;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(minorVersion, offset, majorVersion, size);
    }
}
