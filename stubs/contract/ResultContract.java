// Stand-in for the merged androidx ActivityResultContracts under the name contract.ResultContract (alias of f.d_2).
package contract;

public class ResultContract extends result.ResultContract {
    public ResultContract(int kind) { super(kind); }
}
