// Stand-in for a text-direction algorithm interface under its renamed name: 0 is RTL, 1 LTR, 2 undecided.
package text;

public interface TextDirectionAlgorithm {
    int checkRtl(CharSequence text, int count);
}
