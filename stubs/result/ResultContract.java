// Stand-in for the merged androidx ActivityResultContracts under the name result.ResultContract (alias of f.d_2).
package result;

public class ResultContract extends f.d_2 {
    public ResultContract(int kind) { super(kind); }
}
