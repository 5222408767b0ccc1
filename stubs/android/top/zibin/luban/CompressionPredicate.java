// Stand-in for the Luban image compression library (top.zibin.luban), which can't be had here.
package top.zibin.luban;

/** false: the file is handed back as it is. */
public interface CompressionPredicate {
    boolean apply(String path);
}
