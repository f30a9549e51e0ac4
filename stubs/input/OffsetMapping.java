// Stand-in for Compose text's OffsetMapping under its renamed name: maps cursor offsets between original and transformed text.
package input;

public interface OffsetMapping {
    int originalToTransformed(int offset);

    int transformedToOriginal(int offset);
}
