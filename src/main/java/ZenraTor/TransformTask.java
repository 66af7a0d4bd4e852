package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * A coder step: reads its numbered inputs and writes its numbered outputs when executed. The id
 * names the coding method (for example 0x040108, the 7z Deflate method).
 */
abstract class TransformTask
{
    private List<TaskInput> inputs = new ArrayList<>();
    private List<TaskOutput> outputs = new ArrayList<>();

    TransformTask(long methodId)
    {
    }

    void addInput(TaskInput input)
    {
        inputs.add(input);
    }

    void addOutput(TaskOutput output)
    {
        outputs.add(output);
    }

    /**
     * Indexes follow the order of addInput; an index past the end throws
     * IndexOutOfBoundsException.
     */
    TaskInput getInput(int index)
    {
        return inputs.get(index);
    }

    TaskOutput getOutput(int index)
    {
        return outputs.get(index);
    }

    public abstract void execute() throws CryptoException2;

    /**
     * Always true here; a subclass may report that it is not ready.
     */
    public boolean isReady()
    {
        return true;
    }

    /**
     * Reads the coder's properties; a coder without properties has nothing to read.
     */
    public void readHeader(byte[] buf)
    {
    }

    /**
     * Null until setPassword is called.
     */
    protected String password;

    public void setPassword(String password)
    {
        this.password = password;
    }
}
