// Stand-in for the merged androidx ActivityResultContracts under the name app.contract.ContractCallback (alias of f.d_2; bottom of that chain).
package app.contract;

public class ContractCallback extends contract.ResultContract {
    public ContractCallback(int kind) { super(kind); }
}
