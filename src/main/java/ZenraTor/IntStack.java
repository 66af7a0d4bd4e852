package ZenraTor;

/**
 * A compact integer stack backed by an array that doubles
 * in size when it is full.
 */
class IntStack{

    private int[] data;
    private int capacity;
    private int top;

    IntStack(){
        data = new int[16];
        capacity = 16;
        top = 0;
    }

    public void clear(){
        // Only resets the count; the array keeps its contents and does not shrink.
        top = 0;
    }


    /**
     * Push a value onto the stack. If necessary, expand the
     * data array.
     *
     * @param value the value to be pushed onto the stack
     */
    public void push(int value){
        data[top++] = value;
        // Growing right after the push that fills the array keeps a free slot for the next push.
        if (top == capacity){
            capacity *= 2;
            int[] oldData = data;
            data = new int[capacity];
            System.arraycopy(oldData, 0, data, 0, top);
        }

    }

    /**
     * Pop a value from the stack.
     *
     * @return last item from the stack.
     */
    public int pop(){
        // Popping an empty stack throws ArrayIndexOutOfBoundsException.
        return data[--top];
    }

    /**
     * Peek at the top of the stack.
     *
     * @return last item on the stack.
     */
    public int peek(){
        return data[top-1];
    }

    public int size(){ return top; }
    
}
