package ZenraTor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

public class RenderTag implements ExecutableTag, ContainerTag, ActiveTag {

  /**
   * The constructor resolves tagName from these accepted forms, and every error message uses that
   * name.
   */
  static final TagName NAME =
      new TagName("render", "rsb:render", "api:render", "arc:render");

  private String tagName = null;

  private TagNode tag;

  private Expression template = null;

  private Expression templateData = null;

  private Expression input;

  private Expression output;

  private Expression to;

  private Expression saveAs = null;

  FinallyBlock finallyHandler = null;

  /**
   * Holds CatchBlock handlers in the order added; handleError tries them in that order.
   */
  private Vector catchHandlers = new Vector<>();

  private String errorMessage = null;

  /**
   * Carries an error from the catch stage to the end of render, so it is rethrown only after the
   * finally block has run; it is cleared just before being thrown.
   */
  private DriverException pendingError = null;

  /**
   * Copied into the child's _input item before any items named by the input attribute;
   * loadTemplate also expands variables in the template path from it.
   */
  private Item inputItem = new Item(
      "rsb:render input item");

  private String onError = null;

  private String basePath = null;

  private boolean runLocal = true;

  public RenderTag(TagNode tag) throws ScriptException {
    this.tag = tag;

    tagName = NAME.resolve(tag);

    basePath = this.tag.document.path;
    catchHandlers = new Vector();

    String prop, val;
    Enumeration iter = tag.attributes.elements();
    while (iter.hasMoreElements()) {
      XmlAttribute attr = (XmlAttribute) iter.nextElement();
      prop = attr.getName();
      val = attr.getValue();

      // templatedata is tested before the generic "template" prefix check below, so it is not
      // taken as a template path.
      if (prop.equalsIgnoreCase("templatedata")) {
        templateData = new Expression(val, this.tag);
      } else if (prop.equalsIgnoreCase("in") || prop.equalsIgnoreCase("input")) {
        input = new Expression(val, this.tag);
      } else if (prop.equalsIgnoreCase("out")
          || prop.equalsIgnoreCase("output")) {
        output = new Expression(val, this.tag);
      } else if (prop.equalsIgnoreCase("to")) {
        to = new Expression(val, this.tag);
      } else if (prop.equalsIgnoreCase("saveas")) {
        saveAs = new Expression(val, this.tag);
      } else if (prop.toLowerCase().startsWith("runlocal")) {
        runLocal = val.toLowerCase().equals("true")
            || val.toLowerCase().equals("1");
      } else if (prop.equalsIgnoreCase("onerror")) {
        onError = val;
      } else if (prop.toLowerCase().startsWith("template")) {
        template = new Expression(val, this.tag);
      } else {
        throw new ScriptException(getName(), "Unknown keyword parameter " + prop
            + ".", this.tag);
      }
    }

    // One of template or templatedata is required; when both are given, loadTemplate uses
    // templatedata.
    if (template == null && templateData == null) {
      throw new ScriptException(getName(),
          "The parameter template must be specified.", this.tag);
    }

    // addChild, which runs after construction, throws for an unsupported child itself.
    if (errorMessage != null) {
      throw new ScriptException(getName(), errorMessage, this.tag);
    }
  }

  @Override
  public void execute(ScriptContext context) throws DriverException {
    context.setPosition(tag.position);
    context.enterTag(this);
    try {
      render(this, context);
    } catch (DriverException e) {
      context.reportError(this, e);
      throw e;
    } finally {
      context.exitTag(this);
    }
  }

  public static void render(RenderTag tag, ScriptContext context)
      throws DriverException {
    ScriptContext subContext = context;
    Script script = null;
    Item inputItem;
    Item item;
    OutputStream os = null;
    String to;

    try {
      script = tag.loadTemplate(context);

      // More than 200 nested renders on the shared stack is treated as a circular reference; the
      // check runs after loading and before any output file is opened.
      if (context.shared.scriptStack.size() > 200) {
        throw new ScriptException(tag.getName(),
            "Unable to render template because scripts circular references.",
            tag.tag);
      }

      // saveas takes precedence over to and onerror: output streams straight into the resolved
      // file and is not copied anywhere else.
      if (tag.saveAs != null) {
        to = ScriptUtils.resolvePath(context, tag.basePath,
            tag.saveAs.evaluate(context));

        try {
          os = new FileOutputStream(to);
        } catch (FileNotFoundException e) {
          throw new ScriptException(tag.getName(),
              "Unable to render template because: " + e.getMessage() + ".",
              tag.tag);
        }
        subContext = context.createChild(tag, null, os);
      } else {
        // Output is buffered when it must go to an item (to) or when onerror is "clear", so a
        // failed run never writes partial output to the caller's stream.
        if (tag.to != null
            || (tag.onError != null && StringUtils.equalsIgnoreCase(
            tag.onError, "clear"))) {
          os = new ByteArrayOutputStream();
          subContext = context.createChild(tag, null, os);
        } else {
          subContext = context
              .createChild(tag, null, context.getOutput());
        }
      }
      // The child shares the parent's shared state and session, so the script stack and the global
      // item list are the same objects.
      subContext.shared = context.shared;
      subContext.session = context.session;
      // Only global items that exist in the parent's item map are copied into the child.
      for (int i = 0; i < subContext.shared.globalItems.size(); i++) {
        String name = (String) context.shared.globalItems.get(i);
        if (context.items.get(name) != null)
          subContext.items.put(name, context.items.get(name));
      }

      inputItem = subContext.getLocalItem("_input");
      inputItem.copyFrom(tag.inputItem);

      if (tag.input != null) {
        // Each name in the input attribute must resolve to an existing item, or rendering fails;
        // each is copied into _input after the tag's own input item.
        Vector names = ScriptUtils.splitList(
            StringUtils.normalize(tag.input.evaluate(context)), null);
        Item target;
        for (int i = 0; i < names.size(); i++) {
          target = context.findItem((String) names.elementAt(i));
          if (target == null) {
            throw new ScriptException(tag.getName(),
                "Item " + names.elementAt(i)
                    + " used as an input item does not exist.",
                tag.tag);
          }

          inputItem.copyFrom(target);
        }
      }

      if (tag.output != null) {
        Vector names = ScriptUtils.splitList(
            StringUtils.normalize(tag.output.evaluate(context)), null);
        for (int i = 0; i < names.size(); i++) {
          // The parent's item objects are put into the child under their own names, so the
          // template works on the same items the caller sees.
          Item current = context.getItem((String) names.elementAt(i));
          subContext.items.put(current.name, current);
        }
      }

      // Pushed just before the run and popped in the finally, so the depth checked against 200
      // tracks the current render nesting.
      context.shared.scriptStack.push(script.getPath());
      try {
        // A ScriptExit thrown here ends the template early without an error, and any buffered
        // output is then not routed.
        script.run(subContext);

        if (os instanceof ByteArrayOutputStream) {
          byte[] buff = ((ByteArrayOutputStream) os).toByteArray();
          try {
            if (buff != null && buff.length > 0) {
              if (tag.to == null) {
                context.getOutput().write(buff);
              } else {
                to = tag.to.evaluate(context);
                // A to value such as res.body writes attribute body of item res; with no dot, or a
                // dot at the first position, the whole value names an attribute of the default
                // item.
                int pos = to.indexOf('.');
                if (pos > 0) {
                  item = context.getItem(to.substring(0, pos));
                  to = to.substring(pos + 1);
                } else
                  item = context.getDefaultItem();

                item.putValue(to, TextCodec.decode(buff));
              }
            }
          } catch (Exception e) {
            throw new ScriptException(tag.getName(),
                StringUtils.getMessage(e), tag.tag);
          }
        }
      } catch (ScriptExit e) {
      } catch (DriverException e) {
        boolean handled = false;
        try {
          // If a catch block itself throws, that error becomes pending in place of the original
          // one.
          handled = tag.handleError(e, context);
        } catch (DriverException ce) {
          tag.pendingError = ce;
        }

        // An error that no catch block handled is kept for rethrow; a handled one is dropped.
        if (!handled && tag.pendingError == null)
          tag.pendingError = e;
      } finally {
        context.shared.scriptStack.pop();
        try {
          // The finally block runs even after an error; the pending error is thrown from the inner
          // finally, so it replaces any exception thrown by runFinally.
          tag.runFinally(context);
        } finally {
          if (tag.pendingError != null) {
            DriverException err = tag.pendingError;
            tag.pendingError = null;
            throw err;
          }
        }
      }
    } finally {
      // Closes the file or buffer stream on every exit path; a failure to close is ignored.
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {

        }
      }
    }
  }

  protected void runFinally(ScriptContext context) throws DriverException {
    if (finallyHandler != null)
      finallyHandler.run(context);
  }

  protected boolean handleError(DriverException error, ScriptContext context)
      throws DriverException {
    boolean handled = false;
    CatchBlock catchTag;
    // Stops at the first catch block that reports handled; each earlier block has still run with
    // the error set.
    for (int i = 0; i < catchHandlers.size(); i++) {
      catchTag = (CatchBlock) catchHandlers.elementAt(i);
      catchTag.setError(error);
      catchTag.run(context);
      if (catchTag.isHandled()) {
        handled = true;
        break;
      }
    }

    return handled;
  }

  private Script loadTemplate(ScriptContext context)
      throws DriverException {
    Script sl = null;
    String scriptData;
    String basePath = this.basePath;
    String path;
    boolean compiled = false;
    // Inline template data is loaded relative to the tag document's path.
    if (templateData != null) {
      scriptData = templateData.evaluate(context);
      sl = new ScriptSource(null);
      ((ScriptSource) sl).loadSource(basePath, null, scriptData, null, null);
    } else {
      path = template.evaluate(context);
      if (path.startsWith("template://")) {
        compiled = true;
        path = path.substring("template://".length());
      }

      if (path.startsWith("compiled://")) {
        path = path.substring("compiled://".length());
      }

      String template = ScriptUtils.expandVariables(path, inputItem);

      // Templates ending in .xlsx or .xltx are also treated as compiled.
      if (compiled == false && template != null && (template.endsWith(".xlsx") || template.endsWith(".xltx"))) {
        compiled = true;
      }

      path = template;
      // A path containing ~ is resolved as a home path; otherwise it is resolved against the
      // document's path when that is known.
      if (template.indexOf('~') != -1) {
        template = ScriptUtils.resolveHome(context, template);
      } else if (basePath != null) {
        template = ScriptUtils.resolvePath(context, basePath, template);
      }

      // With runlocal false, the template's own directory becomes the base path for loading, in
      // place of the calling document's path.
      if (runLocal == false) {
        basePath = ScriptUtils.getDirectory(template);
      }

      if (compiled == true) {
        // A stream from the context takes precedence; otherwise the compiled script loads from
        // disk relative to the base path.
        InputStream is = context == null ? null : context
            .openStream(template);
        if (is != null) {
          CompiledScript scriptCompiled = new CompiledScript(template, new File(
              template).getParent());
          scriptCompiled.loadFromStream(is);
          sl = scriptCompiled;
        } else {
          CompiledScript scriptCompiled = new CompiledScript(template, basePath);
          scriptCompiled.loadFromDisk();
          sl = scriptCompiled;
        }
      } else {
        // Lookup order: compiled scripts (only when FeatureFlags reports flag 1 enabled),
        // registered scripts, compiled scripts again, and finally parsing the source; the
        // missing-file error shows the expanded path before resolution.
        if (FeatureFlags.isEnabled(1))
          sl = ScriptUtils.findCompiled(context, template, basePath);

        if (sl == null) {
          sl = ScriptUtils.findRegistered(context, template, basePath, template);
        }

        if (sl == null) {
          sl = ScriptUtils.findCompiled(context, template, basePath);
        }

        if (sl == null) {
          ScriptSource script = new ScriptSource(template, basePath);
          if (script.exists() == false) {
            throw new DriverException("rsb:parse", "The file '"
                + path + "' does not exist.");
          }
          script.parse();
          sl = script;
        }
      }
    }
    return sl;
  }

  @Override
  public void addChild(TagNode child) throws ScriptException {
    if (child.handler instanceof CatchBlock) {
      tag.adopt(child);
      catchHandlers.addElement(child.handler);
    } else if (child.handler instanceof FinallyBlock) {
      // A second finally block is rejected.
      if (finallyHandler != null) {
        throw new ScriptException(
            TagName.qualify(getName(), "script"),
            TagName.qualify(getName(), "finally")
                + " can not be repeated within a "
                + TagName.qualify(getName(), "script")
                + " section.", tag);
      }
      finallyHandler = (FinallyBlock) child.handler;
      tag.adopt(child);

    } else {
      errorMessage = "Only "
          + TagName.qualify(getName(), "catch") + " or "
          + TagName.qualify(getName(), "finally")
          + " may be used within " + this.getName() + ".";
      throw new ScriptException(getName(), errorMessage, tag);
    }
  }

  @Override
  public void handleInput(ScriptContext context, Item input)
      throws DriverException {
  }

  public String getName() {
    return tagName;
  }
}
