#!/usr/bin/env python3
"""Rewrites the "does not compile yet" lines of build/excluded-sources.txt.

Starting from the hand-written lines alone (second copies, pieces), it runs `mvn compile`, leaves out
every source file the compilers report an error in, then every file that imports a class of a left-out
file, and repeats until the build compiles. Usage: build/update-exclusions.py [--keep] [--part "cbg UI shell"]
  --keep       start from the current list instead of from the hand-written lines alone
  --part NAME  start from the current list, less the "does not compile yet" lines of the part NAME (a ## heading)
"""
import os
import re
import shutil
import subprocess
import sys
from collections import defaultdict

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "build", "excluded-sources.txt")
AUTO = "does not compile yet: "
PARTS = [  # (part, package prefixes) of the app's src/main/java, first match wins
    ("epay", ["com.netease.epay", "com.netease.epaysdk", "com.netease.nepaggregate"]),
    ("login SDKs", ["com.netease.loginapi", "com.netease.urs", "com.netease.cbg.urssdk", "com.netease.oauth",
                    "com.netease.gl", "com.netease.nis", "com.netease.mpay", "com.netease.NetSecKit",
                    "com.netease.mobilesecurity", "com.netease.inner", "com.netease.mkey", "action"]),
    ("CC live SDK", ["com.netease.cc", "com.netease.ccgroomsdk", "com.netease.ccdsroomsdk", "cc.netease", "greendao"]),
    ("Foundation", ["com.netease.cbgbase", "com.netease.cbg.kylin", "com.netease.xyqcbg.kylin",
                    "com.netease.xrouter", "com.netease.android.extension"]),
    ("view holders and hybrid", ["com.netease.cbg.viewholder", "com.netease.cbg.product", "com.netease.cbg.react",
                                 "com.netease.cbg.rn", "com.netease.cbg.flutter_hydra", "com.netease.cbg.fastflutter",
                                 "com.netease.cbg.ocr", "com.netease.cbgocr", "com.netease.cbg.headline",
                                 "com.netease.cbg.circle", "com.netease.cbg.yhp"]),
    ("feature modules", ["com.netease.cbg.module", "com.netease.cbg.business", "com.netease.cbg.mvi",
                         "com.netease.cbg.game"]),
    ("cbg UI shell", ["com.netease.cbg.activities", "com.netease.cbg.fragment", "com.netease.cbg.fragments",
                      "com.netease.cbg.dialog", "com.netease.cbg.widget", "com.netease.cbg.adapter",
                      "com.netease.cbg.view", "com.netease.cbg.views", "com.netease.cbg.condition",
                      "com.netease.cbg.conditionparser", "com.netease.cbg.base", "com.netease.cbg.helper",
                      "com.netease.cbg.databinding"]),
    ("Core services", ["com.netease.cbg.", "com.netease.xyqcbg.net", "com.netease.xyqcbg.model",
                       "com.netease.xyqcbg.statis", "com.netease.xyqcbg.http", "com.netease.xyqcbg.config"]),
    ("cbg UI shell", ["com.netease.cbg"]),
    ("XYQ screens", ["com.netease.xyqcbg"]),
    ("other SDKs", [""]),
]
PART_ORDER = ["Foundation", "Core services", "cbg UI shell", "view holders and hybrid",
              "feature modules", "XYQ screens", "epay", "login SDKs", "CC live SDK",
              "other SDKs", "patches"]


def part_of(path):
    folder, rel = ("", path) if path.startswith("src/") else path.split("/", 1)
    if folder or "/kylin/fix/" in rel or "/kylin/internal/" in rel:
        return "patches"
    pkg = os.path.dirname(rel.replace("src/main/java/", "", 1)).replace("/", ".")
    for part, prefixes in PARTS:
        for p in prefixes:
            if p.endswith(".") and pkg.startswith(p) or pkg == p or pkg.startswith(p + "."):
                return part
    return "other SDKs"


def read_list():
    manual, auto = [], {}
    for line in open(LIST, encoding="utf-8"):
        s = line.rstrip("\n")
        if not s.strip() or s.lstrip().startswith("#"):
            continue
        path, _, why = s.partition("#")
        if why.strip().startswith(AUTO):
            auto[path.strip()] = why.strip()[len(AUTO):]
        else:
            manual.append(s)
    return manual, auto


def write_list(manual, auto):
    head = []
    for line in open(LIST, encoding="utf-8"):
        if line.startswith("##"):
            break
        head.append(line)
    out = list(head)
    by_part = defaultdict(list)
    for s in manual:
        by_part[part_of(s.split("#")[0].strip())].append(s)
    for path, why in auto.items():
        by_part[part_of(path)].append("%s  # %s%s" % (path, AUTO, why))
    for part in PART_ORDER:
        if by_part[part]:
            out.append("## %s\n" % part)
            out.extend(sorted(l + "\n" for l in by_part[part]))
            out.append("\n")
    open(LIST, "w", encoding="utf-8").write("".join(out).rstrip("\n") + "\n")


def all_sources():
    srcs = []
    for folder in [""] + sorted(os.listdir(ROOT)):
        base = os.path.join(ROOT, folder, "src", "main", "java")
        if (not folder or folder[:1].isdigit()) and os.path.isdir(base):
            for d, _, files in os.walk(base):
                for f in files:
                    if f.endswith((".java", ".kt")):
                        srcs.append(os.path.relpath(os.path.join(d, f), ROOT))
    return srcs


DECL = re.compile(r"^(?:(?:public|internal|private|abstract|open|data|sealed|final|enum|annotation|inline|value|fun)\s+)*"
                  r"(?:class|interface|object|enum|@interface)\s+([A-Za-z_][A-Za-z0-9_]*)", re.M)
IMPORT = re.compile(r"^import\s+(?:static\s+)?([\w.]+)", re.M)


def index(srcs):
    """class FQN -> files declaring it; file -> imported names."""
    declared, imports = defaultdict(set), {}
    for s in srcs:
        text = open(os.path.join(ROOT, s), encoding="utf-8", errors="replace").read()
        m = re.search(r"^package\s+([\w.]+)", text, re.M)
        pkg = m.group(1) if m else ""
        names = set(DECL.findall(text)) | {os.path.basename(s).split(".")[0]}
        for n in names:
            declared[pkg + "." + n].add(s)
        imports[s] = IMPORT.findall(text)
    return declared, imports


ERR = re.compile(r"^\[ERROR\] (?:file://)?(/\S+?/filtered-src/(\S+?\.(?:java|kt)))(?::\[?\d+[,:]\d+\]?)\s*(.*)$")


def compile_errors():
    # classes of files left out since the last build must not stay on the compilers' classpath
    shutil.rmtree(os.path.join(ROOT, "target", "classes"), ignore_errors=True)
    r = subprocess.run(os.environ.get("MVN_PREFIX", "").split() + ["mvn", "-B", "-o", "compile"], cwd=ROOT, capture_output=True, text=True)
    errs = {}
    for line in r.stdout.splitlines():
        m = ERR.match(line)
        if m and m.group(2) not in errs:
            errs[m.group(2)] = m.group(3).strip()
    ok = "BUILD SUCCESS" in r.stdout
    if not ok and not errs:
        sys.stdout.write(r.stdout[-5000:])
        sys.exit("build failed without source errors")
    return ok, errs


def main():
    keep = "--keep" in sys.argv
    part = sys.argv[sys.argv.index("--part") + 1] if "--part" in sys.argv else None
    manual, auto = read_list()
    if part:
        auto = {f: why for f, why in auto.items() if part_of(f) != part}
    elif not keep:
        auto = {}
    manual_paths = {s.split("#")[0].strip() for s in manual}
    srcs = all_sources()
    declared, imports = index(srcs)
    rel_to_src = defaultdict(list)
    for s in srcs:
        rel_to_src[s.split("src/main/java/", 1)[1]].append(s)
    rounds = 0
    while True:
        rounds += 1
        write_list(manual, auto)
        ok, errs = compile_errors()
        print("round %d: %d files with errors, %d left out" % (rounds, len(errs), len(auto)), flush=True)
        if ok:
            break
        for rel, msg in errs.items():
            cands = [s for s in rel_to_src.get(rel, []) if s not in manual_paths and s not in auto]
            if not cands:
                sys.exit("error in a file that is not a part source (stubs/ or generated): %s: %s" % (rel, msg))
            for s in cands:
                if part and part_of(s) != part:
                    print("note: %s (another part) fails now: %s" % (s, msg[:160]))
                auto[s] = msg[:160].replace("#", "")
        # every file that imports a class of a left-out file fails too
        changed = True
        while changed:
            changed = False
            out = set(auto) | manual_paths
            for s in srcs:
                if s in out:
                    continue
                for imp in imports[s]:
                    if imp.endswith(".R"):  # aapt writes R; the first commit's R.java is only a second copy
                        continue
                    files = declared.get(imp) or declared.get(imp.rsplit(".", 1)[0])
                    if files and files <= out:
                        auto[s] = "imports %s, which is left out" % imp
                        changed = True
                        break
    write_list(manual, auto)
    print("built: %d of %d sources" % (len(srcs) - len(auto) - len(manual_paths & set(srcs)), len(srcs)))


if __name__ == "__main__":
    main()
